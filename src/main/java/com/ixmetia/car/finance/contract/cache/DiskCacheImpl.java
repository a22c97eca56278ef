/*
 * Keeps contract images as PNG files in a size-bounded DiskLruCache under one directory, shared
 * through a single process-wide instance. Each operation opens the cache lazily through openCache.
 * clear closes and deletes the cache, so the next call reopens an empty one. IOExceptions are
 * logged and swallowed: get then returns null, and put, delete and clear do nothing more.
 */
package com.ixmetia.car.finance.contract.cache;

import android.graphics.Bitmap;
import android.util.Base64;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yxl.finance.log.FinanceLogger;

public class DiskCacheImpl
  implements DiskCache
{
  private static final int APP_VERSION = 1;
  private static DiskCacheImpl INSTANCE;
  /**
   * 262144000 bytes = 250 × 1024 × 1024, i.e. 250 MiB before least-recently-used entries are
   * evicted.
   */
  private static final int MAX_SIZE = 262144000;
  /**
   * One file per entry, which is why get and put always use index 0.
   */
  private static final int VALUE_COUNT = 1;
  private final File cacheDir;
  private DiskLruCache diskLruCache;
  
  private DiskCacheImpl(File cacheDir)
  {
    this.cacheDir = cacheDir;
  }
  
  /**
   * The first call fixes the directory; the cacheDir passed in later calls is not used.
   */
  public static synchronized DiskCache getInstance(File cacheDir)
  {
    if (INSTANCE == null) {
      INSTANCE = new DiskCacheImpl(cacheDir);
    }
    return INSTANCE;
  }
  
  // opens the underlying disk cache on first use
  public synchronized DiskLruCache openCache()
    throws IOException
  {
    if (this.diskLruCache == null) {
      this.diskLruCache = DiskLruCache.open(this.cacheDir, APP_VERSION, VALUE_COUNT, MAX_SIZE);
    }
    return this.diskLruCache;
  }
  
  @Override
  public void clear()
  {
    try
    {
      // delete closes the cache and removes its files; nulling the field makes the next openCache
      // create a new one in the same directory.
      openCache().delete();
      this.diskLruCache = null;
    }
    catch (IOException e)
    {
      FinanceLogger.error("ContractDiskCache", "clear IOException: " + e.getMessage());
    }
  }
  
  @Override
  public void delete(String key)
  {
    try
    {
      openCache().remove(key);
    }
    catch (IOException e)
    {
      FinanceLogger.error("ContractDiskCache", "delete IOException: " + e.getMessage());
    }
  }
  
  @Override
  public synchronized File get(String key)
  {
    try
    {
      // Null when the key has no readable entry, and also after a logged IOException.
      DiskLruCache.Value value = openCache().get(key);
      if (value != null) {
        return value.getFile(0);
      }
    }
    catch (IOException e)
    {
      FinanceLogger.error("ContractDiskCache", "get IOException: " + e.getMessage());
    }
    return null;
  }
  
  // decodes the Base64 image data and stores it as PNG under the key
  @Override
  public void put(String key, String data)
  {
    // Checked before the cache is opened. Base64 that does not decode throws
    // IllegalArgumentException, which the IOException handler below does not catch.
    if ((data == null) || (key == null)) {
      throw new NullPointerException("ContractDiskCache bytes or key must not null");
    }
    try
    {
      // edit returns null while another edit of the same key is open, and then nothing is written.
      DiskLruCache.Editor editor = openCache().edit(key);
      if (editor != null)
      {
        File file = editor.getFile(0);
        FileOutputStream stream = new FileOutputStream(file);
        try
        {
          byte[] bytes = Base64.decode(data, Base64.DEFAULT);
          // For PNG, the quality value 100 is ignored because the format is lossless. Only a
          // successful compress commits the edit.
          if (BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length)
              .compress(Bitmap.CompressFormat.PNG, 100, stream)) {
            editor.commit();
          }
        }
        finally
        {
          // Aborts an edit not committed: a failed compress, or decoding or compressing that throws.
          editor.abortUnlessCommitted();
          if (stream != null) {
            stream.close();
          }
        }
      }
    }
    catch (IOException e)
    {
      FinanceLogger.error("ContractDiskCache", "put IOException: " + e.getMessage());
    }
  }
}
