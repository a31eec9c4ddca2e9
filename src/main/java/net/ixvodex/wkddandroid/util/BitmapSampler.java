/*
 * Picks a power-of-two sample size for BitmapFactory so that a decoded image stays near the
 * requested size.
 */
package net.ixvodex.wkddandroid.util;

import android.graphics.BitmapFactory;

public class BitmapSampler {

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight)
    {
        int width_tmp = 0;
        int height_tmp = 0;
        int inSampleSize = 1;
      
        if (options.outHeight > reqHeight || options.outWidth > reqWidth)
        {
        	int height = options.outHeight;
        	int width = options.outWidth;
            width_tmp = width / 2;
            height_tmp = height / 2;

            // Both sides are halved first, then the size doubles while both halves divided by it
            // exceed the request. For 4000x3000 at 500x500 the halves are 2000x1500, the size goes
            // 1, 2, 4, and the loop stops at 500 > 500, returning 4. If either half already fits
            // at the start, the result is 1.
            while ((height_tmp / inSampleSize) > reqHeight
                    && (width_tmp / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
         }
        return inSampleSize;
    }
	
}
