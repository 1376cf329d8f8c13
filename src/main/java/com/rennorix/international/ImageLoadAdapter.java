/*
 * Pages through home items, inflating one slide per item with its name and a contrast-filtered
 * image from app-private storage. instantiateItem adds the slide to the container and returns the
 * view itself as the page key. isViewFromObject compares that key by identity, and destroyItem
 * removes the same view. Clicking a slide reports the item to the listener given to the
 * constructor.
 */
package com.rennorix.international;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import jp.wasabeef.picasso.transformations.gpu.ContrastFilterTransformation;

public class ImageLoadAdapter extends PagerAdapter {
    private List<HomeModel> mModels;
    /**
     * mCurrentView holds only the most recently instantiated slide, which need not be the page on
     * screen.
     */
    private LayoutInflater mInflater; private View mCurrentView; onGridClicked mListener;
    Context mContext;

    @Override
    public Object instantiateItem(ViewGroup parent, final int position) {
        final HomeModel mModel = mModels.get(position);
        mCurrentView = mInflater.inflate(R.layout.slide, parent, false);
        final ImageView mLink = mCurrentView.findViewById(R.id.mLink);
        final TextView mText = mCurrentView.findViewById(R.id.mTitleOfRecipe);
        mText.setText(mModel.mName);
        String imageName = mModel.mImageName;
        if (new CheckForSDCard().isSDCardPresent()) {
            File directory = mContext.getDir("mydir", Context.MODE_PRIVATE);
            File file = new File(directory, "images/" + imageName);
            // When the image file is missing, a download is started and the ImageView is left
            // without an image for this slide.
            if (!file.exists()) {
                new DownloadTask(mContext, Constants.getImageUrl(mContext, imageName));
            } else {
                Picasso.with(mContext).load(file).placeholder(R.drawable.dummy).error(R.drawable.dummy).transform(new ContrastFilterTransformation(mContext)).into(mLink);
            }
        } else {
            Toast.makeText(mContext, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
        }
        parent.addView(mCurrentView);
        mCurrentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so one must be passed to the
                // constructor; the last argument is always 1.
                mListener.onGridClick(mModel.position, mModel.mSection, Constants.getImageUrl(mContext, mModel.mImageName),mModel.mDuration,mModel.mName,1); }
        });
        return mCurrentView;
    }

    public interface onGridClicked {
        void onGridClick(int position, String mSection, String mFile , String mTiming, String mName, int mPos); }

    public ImageLoadAdapter(Context c, List<HomeModel> dataItems, onGridClicked listener) {
        mModels = dataItems;
        mContext = c;
        mListener = listener;
        mInflater = LayoutInflater.from(c); }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object); }

    @Override public int getCount() { return mModels.size(); }

    @Override public boolean isViewFromObject(View view, Object o) { return view == o; }

}
