/*
 * Backs a grid of local image files where each cell shows a thumbnail and a checkbox. Checked
 * cells are recorded by position in checkedStates, capped at nine, and every change posts a
 * message to the supplied Handler carrying either the new count or the limit signal. Thumbnails
 * load through the Universal Image Loader singleton from file URIs, and FadeInImageListener fades
 * each URI in only on its first display. Callers read the selection back through
 * getCheckedPositions or getCheckedStates.
 */
package com.ixmetia.car.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmetia.car.R;
import com.ixmetia.car.widget.MeasureImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 子图片gridview适配器
 */
@SuppressLint("UseSparseArrays")
public class GalleryChildAdapter extends BaseAdapter {
  protected LayoutInflater inflater;
  private List<String> imagePaths;
  Context context;
  Handler handler;
  /** The message code of the count updates (GalleryImageActivity passes MULTI_MODE). */
  int itemWidth;
  int itemHeight;
  /**
   * Last width and height reported by any thumbnail's measure callback; one Point shared by every
   * cell and overwritten on each measure.
   */
  Point imageSize = new Point(0, 0);
  /**
   * Maps grid position to true for each checked image; unchecking removes the key instead of
   * storing false, so size() equals the number of checked images.
   */
  HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
  // 设置图片显示相关参数
  private DisplayImageOptions displayOptions;

  private ImageLoader imageLoader;

  /**
   * The ImageLoader singleton must already be initialised with a configuration, because
   * displayImage in getView fails otherwise.
   */
  public GalleryChildAdapter(Context context, List<String> imagePaths, GridView gridView, Handler handler,
      int itemWidth, int itemHeight) {
    this.context = context;
    this.imagePaths = imagePaths;
    this.handler = handler;
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
    inflater = LayoutInflater.from(context);
    initImageLoader();
  }

  @Override
  public int getCount() {
    return imagePaths.size();
  }

  @Override
  public Object getItem(int position) {
    return imagePaths.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ChildViewHolder viewHolder = null;
    String imagePath = imagePaths.get(position);

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.gallery_grid_child_item, null);
      viewHolder = new ChildViewHolder();
      viewHolder.thumbnail = (MeasureImageView) convertView.findViewById(R.id.child_image);
      viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);

      viewHolder.thumbnail.setOnMeasureListener(new MeasureImageView.OnMeasureListener() {
        @Override
        public void onMeasureSize(int width, int height) {
          imageSize.set(width, height); // 获得imageview的实际宽高
        }
      });
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ChildViewHolder) convertView.getTag();
      // A recycled cell is reset to the placeholder so the previous image does not linger while
      // the new one loads.
      viewHolder.thumbnail.setImageResource(R.drawable.friends_sends_pictures_no);
    }

    viewHolder.thumbnail.setTag(imagePath);
    boolean checked = false;
    if (checkedStates.containsKey(position)) {
      checked = checkedStates.get(position);
    }
    // The old listener is detached first, so restoring the box here runs no listener.
    viewHolder.checkBox.setOnCheckedChangeListener(null);
    viewHolder.checkBox.setChecked(checked);
    viewHolder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
      @SuppressLint("UseSparseArrays")
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // At nine or more checked items a new check is undone; the listener is still attached, so
        // setChecked(false) re-enters this method with isChecked false, removes nothing and posts
        // the unchanged count before the limit message below.
        if (isChecked && (checkedStates.size() == 9 || checkedStates.size() > 9)) {
          buttonView.setChecked(false);
          // The itemWidth field serves as the message's what code; obj 2 marks the limit case,
          // while the message below carries the count.
          Message message = handler.obtainMessage(itemWidth);
          message.obj = 2;
          handler.sendMessage(message);
          return;
        }
        if (isChecked) {
          checkedStates.put(position, isChecked);
        } else {
          checkedStates.remove(position);
        }

        // For example, checking a third image stores its position and posts obj 3; unchecking it
        // removes the key and posts 2.
        Message message = handler.obtainMessage(itemWidth);
        message.obj = checkedStates.size();
        handler.sendMessage(message);

      }
    });

    // Prefixing the path with the file scheme makes the loader read it from local storage;
    // imageListener applies the first-time fade.
    imageLoader.displayImage("file:///" + imagePath, viewHolder.thumbnail, displayOptions, imageListener);
    return convertView;
  }

  /**
   * 获取选中项的position
   */
  public List<Integer> getCheckedPositions() {
    List<Integer> positions = new ArrayList<Integer>();
    Iterator<Entry<Integer, Boolean>> itr = checkedStates.entrySet().iterator();

    while (itr.hasNext()) {
      Map.Entry<Integer, Boolean> entry = itr.next();
      if (entry.getValue()) {
        positions.add(entry.getKey());
      }
    }
    return positions;
  }

  private void initImageLoader() {
    // Shows the placeholder while loading and on failure, caches in memory and on disk, rounds
    // corners by 2 pixels and decodes scaled exactly to the target view size.
    displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.friends_sends_pictures_no)
        .showImageOnFail(R.drawable.friends_sends_pictures_no).cacheInMemory(true).cacheOnDisk(true)
        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(2))
        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
    imageLoader = ImageLoader.getInstance();
  }

  public static class ChildViewHolder {
    public MeasureImageView thumbnail;
    public CheckBox checkBox;
  }

  /**
   * Returns the adapter's own map rather than a copy, so changes made by the caller alter the
   * selection directly.
   */
  public HashMap<Integer, Boolean> getCheckedStates() {
    return checkedStates;
  }

  public void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
    this.checkedStates = checkedStates;
  }

  private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();

  public static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    /**
     * Static and synchronized, so the URIs already faded in are shared by every listener instance
     * for the life of the process.
     */
    public static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
      if (loadedImage != null) {
        ImageView imageViews = (ImageView) imageView;
        // The 500 ms fade runs only on a URI's first successful load; later loads of the same URI,
        // such as on scrolling back, appear without animation.
        boolean isFirstDisplay = !displayedUris.contains(imageUri);
        if (isFirstDisplay) {
          com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageViews, 500);
          displayedUris.add(imageUri);
        }
      }
    }
  }
}
