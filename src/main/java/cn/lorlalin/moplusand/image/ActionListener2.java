/*
 * Callback pair: a completion notice and progress reports carrying an int position.
 */
package cn.lorlalin.moplusand.image;

public abstract class ActionListener2 {

 public abstract void onFinish();

 public abstract void onProgress(int position);

}
