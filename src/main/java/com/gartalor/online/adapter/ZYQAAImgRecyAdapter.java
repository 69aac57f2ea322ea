/*
 * Shows a row of picked images, each with a delete icon beside it. Each image comes from a map
 * whose "ImageData" entry holds a Bitmap. setData replaces the list and redraws every row. The
 * image and its delete icon both report taps to one OnImageClickListener, which receives the
 * tapped view along with the position, so it can tell the two apart by view.
 */
package com.gartalor.online.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZYQAAImgRecyAdapter extends RecyclerView.Adapter<ZYQAAImgRecyAdapter.ViewHolder> {

    /**
     * The list starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<Map<String,Object>> data=new ArrayList<>();
    private OnImageClickListener listener;

    public ZYQAAImgRecyAdapter(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recy_qa_ask_img,parent,false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if(data!=null && data.size()>position){
            Map<String,Object> img=data.get(position);
            // A map with no Bitmap under "ImageData" leaves the ImageView untouched, so a recycled
            // holder keeps whatever image it showed before.
            if(img.containsKey("ImageData")){
                if(img.get("ImageData") instanceof Bitmap){
                    holder.imageView.setImageBitmap((Bitmap) img.get("ImageData"));
                }
            }
            // The position used here is the one captured when the row was bound.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onImageClick(holder.imageView,position);
                    }
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                        listener.onImageClick(holder.deleteView,position);
                }
            });
        }
    }

    /**
     * Stores the reference it is given, without copying it, and then redraws all rows.
     */
    public void setData(List<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private ImageView deleteView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.iv_qa_ask_recy);
            deleteView=itemView.findViewById(R.id.iv_qa_ask_recy_delete);
        }
    }

    public interface OnImageClickListener{
        void onImageClick(View view, int position);
    }
}
