/*
 * ViewPager adapter that reads the static SavedImageStore.images list on every call, so its count
 * and pages follow whatever SavedImageStore.load last filled. Each page is a new ImageView that
 * Glide fills from the entry's path.
 */
package app.core.main.saved.images;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

/**
 * One page per saved image, in SavedImageStore.images order.
 */
public class SavedImagePagerAdapter extends PagerAdapter {
    public final AppCompatActivity activity;

    public SavedImagePagerAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return SavedImageStore.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check matches.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        // Glide.with(activity) ties the load to the activity's lifecycle.
        Glide.with(activity).load(SavedImageStore.images.get(position).path).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
