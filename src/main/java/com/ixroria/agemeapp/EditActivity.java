package com.ixroria.agemeapp;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: replaced by the edit screen's work
public class EditActivity extends AppCompatActivity {
}
