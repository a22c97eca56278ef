/*
 * SoundPool load listener that sets its SoundManager's loaded flag once the pool reports success
 * (status 0) for the sample whose id equals the number of sound ids.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
  final int[] soundIds;
  final SoundManager owner;
  
  SoundLoadListener(SoundManager o, int[] sI) {
    owner = o;
    soundIds = sI;
  }
  
  @Override
  public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    if (sampleId == soundIds.length && status == 0)
      owner.loaded = true;
  }
}
