/*
 * Key-to-file cache: put stores string data under a key, and get returns its file.
 */
package com.ixmetia.car.finance.contract.cache;

import java.io.File;

public abstract interface DiskCache
{
  public abstract void clear();
  
  public abstract void delete(String key);
  
  public abstract File get(String key);
  
  public abstract void put(String key, String data);
}
