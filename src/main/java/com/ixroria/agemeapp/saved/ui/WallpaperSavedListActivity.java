/*
 * Shows SavedImageStore.images in a three-column grid, through an inline adapter that reads the
 * shared static list directly. The list is filled in onResume, which follows onCreate on every
 * start, and the adapter is then told that all data changed. Each cell loads its image with Glide
 * and, when tapped, opens WallpaperViewSavedActivity with the cell's index.
 */
package com.ixroria.agemeapp.saved.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.saved.images.SavedImageStore;

import com.bumptech.glide.Glide;
import com.ixroria.agemeapp.R;

/**
 * Grid of the saved creations; a tap opens the viewer at that image.
 */
public class WallpaperSavedListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_saved_list);
        recyclerView = findViewById(R.id.saved_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return SavedImageStore.images.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // Cells fill the column width and stand 120 dp high, for example 240 px at density
                // 2.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (120 * getResources().getDisplayMetrics().density)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                Glide.with(WallpaperSavedListActivity.this).load(SavedImageStore.images.get(position).path)
                        .into((ImageView) holder.itemView);
                // A new click listener is set on each bind, replacing the one left from the cell's
                // earlier position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at tap time, so the index matches the current
                        // list even if the cell has moved since binding; it is passed under the
                        // key Position.
                        startActivity(new Intent(WallpaperSavedListActivity.this, WallpaperViewSavedActivity.class)
                                .putExtra("Position", holder.getAdapterPosition()));
                    }
                });
            }
        });
    }

    // Reloads on every return, so an image deleted in the viewer no longer shows
    @Override
    public void onResume() {
        super.onResume();
        SavedImageStore.load(this);
        // notifyDataSetChanged rebinds every cell, because load may have changed any entry.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
