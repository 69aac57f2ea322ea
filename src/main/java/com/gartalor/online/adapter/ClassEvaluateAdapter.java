/*
 * Rows of the lesson rating dialog for the teacher: each row shows its label and a five-star bar
 * (a type 0 row only its label, as the heading of the next row), and a change of stars is reported
 * with the row's type.
 */
package com.gartalor.online.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYMyBanZhuRenBean;

import java.util.List;

public class ClassEvaluateAdapter extends BaseAdapter {

    private Activity activity;
    private List<ZYMyBanZhuRenBean> list;
    private ClassRatingListener ratingListener;
    private final SparseArray<Float> stars = new SparseArray<>();

    public ClassEvaluateAdapter(Activity activity, List<ZYMyBanZhuRenBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnRatingListener(ClassRatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_evaluate_rating, parent, false);
        }
        final ZYMyBanZhuRenBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_evaluate_rating_name)).setText(bean.getName());
        RatingBar ratingBar = convertView.findViewById(R.id.rb_evaluate_rating);
        // A type 0 row heads the stars of the unlabelled row after it.
        ratingBar.setVisibility(bean.getType() == 0 ? View.GONE : View.VISIBLE);
        // A recycled row shows this row's stars, not those of the row it last held.
        ratingBar.setRating(stars.get(position, 0f));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (fromUser && ratingListener != null) {
                    stars.put(position, rating);
                    ratingListener.onRatingChanged((int) rating, bean.getType());
                }
            }
        });
        return convertView;
    }

    public interface ClassRatingListener {
        void onRatingChanged(int rating, int type);
    }
}
