/*
 * Fills a list with one row per image folder, showing the folder name, its image count and a
 * thumbnail of its top image. Thumbnails come from LocalImageLoader: a bitmap returned at once is
 * shown directly, otherwise the placeholder stays until the loader's callback finds the row again
 * by tag in the list and sets the bitmap there.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.GalleryImageBean;
import com.ixmetia.car.utils.LocalImageLoader;
import com.ixmetia.car.widget.MeasureImageView;

import java.util.List;

public class GalleryGroupListAdapter extends BaseAdapter {
  private List<GalleryImageBean> groups;
  ListView listView;
  protected LayoutInflater inflater;
  /**
   * Last size reported by any row thumbnail's measure callback; one Point shared by every row and
   * passed to LocalImageLoader on each load.
   */
  Point imageSize = new Point(0, 0);

  public GalleryGroupListAdapter(Context context, List<GalleryImageBean> groups, ListView listView) {
    this.groups = groups;
    this.listView = listView;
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
  public View getView(int position, View convertView, ViewGroup arg2) {
    GroupListViewHolder viewHolder = null;
    GalleryImageBean group = groups.get(position);
    String item = group.getTopImagePath();
    if (convertView == null) {
      viewHolder = new GroupListViewHolder();
      convertView = inflater.inflate(R.layout.photoalbumlist_item, null);
      viewHolder.thumbnail = (MeasureImageView) convertView.findViewById(R.id.photoalbumlist_image);
      viewHolder.title = (TextView) convertView.findViewById(R.id.photoalbumlist_title);
      viewHolder.count = (TextView) convertView.findViewById(R.id.photoalbumlist_count);

      viewHolder.thumbnail.setOnMeasureListener(new MeasureImageView.OnMeasureListener() {
        @Override
        public void onMeasureSize(int width, int height) {
          imageSize.set(width, height); // 获得imageview的实际宽高
        }
      });
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (GroupListViewHolder) convertView.getTag();
      // A recycled row is reset to the placeholder so the previous folder's image does not show
      // while this one loads.
      viewHolder.thumbnail.setImageResource(R.drawable.friends_sends_pictures_no);
    }

    viewHolder.title.setText(group.getFolderName());
    viewHolder.count.setText(Integer.toString(group.getImageCounts()));
    // The path tag set here, before loading starts, is what the callback searches the list for.
    viewHolder.thumbnail.setTag(item);

    Bitmap bitmap = LocalImageLoader.getInstance().loadImage(item, imageSize,
        new LocalImageLoader.ImageDownLoadCallBack() {
      @Override
      public void onImageDownLoad(ImageView imageView, Bitmap bitmap, Object... params) {
        // Looks up the row by the tag in params[1] instead of trusting the imageView argument; a
        // row reused for another folder carries a different tag, so a late bitmap goes only to a
        // row still showing this path, or nowhere once it has scrolled off.
        View view = listView.findViewWithTag(params[1]);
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

  public static class GroupListViewHolder {
    public MeasureImageView thumbnail;
    public TextView title;
    public TextView count;
  }
}
