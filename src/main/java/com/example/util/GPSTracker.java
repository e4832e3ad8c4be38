package com.example.util;

public class GPSTracker {
}
