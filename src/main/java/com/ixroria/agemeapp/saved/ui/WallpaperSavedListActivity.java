package com.ixroria.agemeapp.saved.ui;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: replaced by the saved creations' work
public class WallpaperSavedListActivity extends AppCompatActivity {
}
