/*
 * Fills a grid with one cell per image folder, showing the folder name, its image count and a
 * thumbnail of its top image. Thumbnails come from LocalImageLoader: a bitmap returned at once is
 * shown directly, otherwise the placeholder stays until the loader's callback finds the cell again
 * by tag in the grid and sets the bitmap there.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.GalleryImageBean;
import com.ixmetia.car.utils.LocalImageLoader;
import com.ixmetia.car.widget.MeasureImageView;

import java.util.List;

/**
 * gridview-相册列表界面
 * 
 */
public class GalleryGroupAdapter extends BaseAdapter {
  protected LayoutInflater inflater;
  private List<GalleryImageBean> groups;
  /**
   * Last size reported by any thumbnail's measure callback, shared by all cells and passed to
   * LocalImageLoader for every load.
   */
  Point imageSize = new Point(0, 0);
  GridView gridView;

  public GalleryGroupAdapter(Context context, List<GalleryImageBean> groups, GridView gridView) {
    this.groups = groups;
    this.gridView = gridView;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return groups.size();
  }

  @Override
  public Object getItem(int position) {
    return groups.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    GroupViewHolder viewHolder = null;
    GalleryImageBean group = groups.get(position);
    String item = group.getTopImagePath();
    if (convertView == null) {
      viewHolder = new GroupViewHolder();
      convertView = inflater.inflate(R.layout.gallery_grid_group_item, null);
      viewHolder.thumbnail = (MeasureImageView) convertView.findViewById(R.id.group_image);
      viewHolder.title = (TextView) convertView.findViewById(R.id.group_title);
      viewHolder.count = (TextView) convertView.findViewById(R.id.group_count);

      viewHolder.thumbnail.setOnMeasureListener(new MeasureImageView.OnMeasureListener() {
        @Override
        public void onMeasureSize(int width, int height) {
          imageSize.set(width, height); // 获得imageview的实际宽高
        }
      });
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (GroupViewHolder) convertView.getTag();
      // A recycled cell is reset to the placeholder so the previous folder's image does not show
      // while this one loads.
      viewHolder.thumbnail.setImageResource(R.drawable.friends_sends_pictures_no);
    }
    viewHolder.title.setText(group.getFolderName());
    viewHolder.count.setText(Integer.toString(group.getImageCounts()));
    // Tagging the thumbnail with the image path before loading is what lets the callback locate it
    // later.
    viewHolder.thumbnail.setTag(item);
    Bitmap bitmap = LocalImageLoader.getInstance().loadImage(item, imageSize,
        new LocalImageLoader.ImageDownLoadCallBack() {
      @Override
      public void onImageDownLoad(ImageView imageView, Bitmap bitmap, Object... params) {
        // The cell is looked up in the grid by the tag in params[1] rather than through the
        // imageView argument; since recycled cells are retagged with their new path, a late bitmap
        // lands only on a cell still tagged with it, and nothing happens if that cell has scrolled
        // away.
        View view = gridView.findViewWithTag(params[1]);
        if (view != null && bitmap != null) {
          imageView = (ImageView) view;
          imageView.setImageBitmap(bitmap);
        }
      }
    });
    if (bitmap != null) {
      viewHolder.thumbnail.setImageBitmap(bitmap);
    } else {
      viewHolder.thumbnail.setImageResource(R.drawable.friends_sends_pictures_no);
    }

    return convertView;
  }

  public static class GroupViewHolder {
    public MeasureImageView thumbnail;
    public TextView title;
    public TextView count;
  }
}
