/*
 * Backs a RecyclerView of home items: each row shows a model's name, category and duration, tints
 * two icons with the colour stored under "mRcolor", and shows a circle-cropped image from the
 * app's private storage. mModels is the list on screen and mAllModels is the full list. The Filter
 * from getFilter reads mAllModels and puts a new list into mModels, while getItemCount and
 * onBindViewHolder read only mModels. Row clicks go to the hosting Context when it implements
 * IClicked.
 */
package com.rennorix.international;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.gpu.ContrastFilterTransformation;

/**
 * Lists home items and filters them by name prefix. A filter replaces mModels with the matches
 * from the full list, so a shorter term widens the list again.
 */
public class HomeAdapter extends RecyclerView.Adapter implements Filterable {

    Context mContext;
    /**
     * Both start as the same list from the constructor; filtering never changes mAllModels and
     * only points mModels at a new list.
     */
    List<HomeModel> mModels, mAllModels;
    /**
     * Null unless the Context passed in implements IClicked, in which case row clicks are ignored.
     */
    IClicked mListener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        // Positions index mModels, so after a filter they refer to the matching rows only.
        final HomeModel model = mModels.get(position);
        mViewHolder.mTitle.setText(model.mName);
        mViewHolder.mType.setText(model.mCategory);
        // Appends a fixed suffix to the stored duration text.
        mViewHolder.mDuration.setText(model.mDuration + "நி");
        // Color.parseColor throws IllegalArgumentException if the stored preference string is not
        // a colour it can parse; the preference is read again on every bind.
        mViewHolder.mShedule.setColorFilter(Color.parseColor(Util.SharedPreferenceUtility.getInstance(mContext).getString("mRcolor")));
        mViewHolder.mRecipe.setColorFilter(Color.parseColor(Util.SharedPreferenceUtility.getInstance(mContext).getString("mRcolor")));
        String imageName = model.mImageName;
        // Images are read only from the app's private "mydir/images/" folder. When the file is
        // absent, a download is started and this bind shows the placeholder on mLink.
        if (new CheckForSDCard().isSDCardPresent()) {
            File directory = mContext.getDir("mydir", Context.MODE_PRIVATE);
            File file = new File(directory, "images/" + imageName);
            if (!file.exists()) {
                new DownloadTask(mContext, Constants.getImageUrl(mContext, imageName));
                // A recycled row may still have a Picasso load pending for an earlier item;
                // cancelling it stops that load from replacing the placeholder.
                Picasso.with(mContext).cancelRequest(mViewHolder.mLink);
                mViewHolder.mLink.setImageResource(R.drawable.dummy);
            } else {
                // The contrast filter is applied before the circle crop.
                Picasso.with(mContext).load(file).placeholder(R.drawable.dummy).error(R.drawable.dummy).transform(new ContrastFilterTransformation(mContext)).transform(new CropCircleTransformation()).into(mViewHolder.mLink);
            }
        } else {
            Toast.makeText(mContext, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
        }
        Log.e("Url", model.mImageName);
        // The listener captures this bind's model, so a click reports that item even after the
        // list is filtered; it sends model.position, the model's own stored value, not the adapter
        // position.
        mViewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(mContext, v);
                if (mListener != null) {
                    mListener.onItemClick(model.position, v, model.mSection, Constants.getImageUrl(mContext, model.mImageName),model.mDuration,model.mName);
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Runs after performFiltering; swapping in the new list and calling
                // notifyDataSetChanged redraws every row.
                mModels = (List<HomeModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                List<HomeModel> filteredList = new ArrayList<>();
                // Lower-casing both sides makes the match case-insensitive, and only the start of
                // the name is compared: "ch" keeps "Chicken" and "chili" but drops "Rich Chicken".
                // An empty term matches every item.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < mAllModels.size(); i++) {
                    HomeModel model = mAllModels.get(i);
                    if (model.mName.toLowerCase().startsWith(constraint.toString())) {
                        filteredList.add(model);
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;
                Log.e("VALUES", results.values.toString());
                return results;
            }
        };
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homegrid_item, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    public interface IClicked {
        void onItemClick(int position, View view, String mSection, String mFile , String mTiming,String mName);
    }

    public HomeAdapter(Context c, List<HomeModel> dataItems) {
        // Both fields refer to the one list passed in, and no copy is made.
        mModels = mAllModels = dataItems;
        mContext = c;
        if (mContext instanceof IClicked) {
            mListener = ((IClicked) mContext);
        }
    }

    @Override
    public final int getItemCount() {
        // Counts only the items currently shown, which may be a filtered subset.
        return mModels.size();
    }

    /**
     * Finds each row's views once when the row is created, so binding does not repeat the lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView mTitle, mType, mDuration;
        public ImageView mLink, mRecipe, mShedule;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            mTitle = v.findViewById(R.id.gridText);
            mDuration = v.findViewById(R.id.mDuration);
            mType = v.findViewById(R.id.mType);
            mLink = v.findViewById(R.id.mLink);
            mRecipe = v.findViewById(R.id.mRecipe);
            mShedule = v.findViewById(R.id.mShedule);
        }
    }

}
