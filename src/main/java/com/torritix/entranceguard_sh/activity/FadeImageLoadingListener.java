/*
 * Fades an image in for 500 ms the first time each URI finishes loading, and shows later loads of
 * the same URI without animation.
 */
package com.torritix.entranceguard_sh.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 第一次显示图片时，给图片来一个渐现的动画，之后加载就不再做渐现动画
 */
class FadeImageLoadingListener extends SimpleImageLoadingListener{
	
	 /**
	  * Static, so every instance shares one record of shown URIs; the synchronized wrapper guards
	  * concurrent contains and add calls.
	  */
	 static final List displayedImages = Collections.synchronizedList(new LinkedList());

		 @SuppressWarnings("unchecked") 
		 @Override
		 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
			 // A null bitmap records nothing, so a later successful load of that URI still fades
			 // in.
			 if (loadedImage != null){
				 // The view is assumed to be an ImageView; any other view type makes this cast
				 // throw.
				 ImageView imageView = (ImageView) view;
				 boolean firstDisplay = !displayedImages.contains(imageUri);
				 if (firstDisplay){
					 FadeInBitmapDisplayer.animate(imageView, 500);
					 displayedImages.add(imageUri);
				 }
			 }
	    } 
}
