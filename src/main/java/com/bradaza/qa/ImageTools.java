/*
 * Bitmap helpers that scale an image to an exact size, check that external storage is mounted, and
 * write a bitmap as a PNG into a folder there, logging any failure through WriteToFile.
 */
package com.bradaza.qa;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

//图片工具类
public final class ImageTools
{
    //放大缩小图片
    public static Bitmap scaleBitmap(Bitmap bitmap, int newwidth, int newheight)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The float cast avoids integer division; scaling 200x100 to 100x100 gives factors 0.5 and
        // 1.0.
        float x_factor = ((float) newwidth) / width;
        float y_factor = ((float) newheight) / height;
        matrix.postScale(x_factor, y_factor);
        // The matrix is applied to the whole source area, with filtering on for smoother
        // resampling.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
        return bmp;
    }

    //判断SD卡是否已挂载
    public static boolean isSdCardMounted()
    {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
            return true;
        return false;
    }

    //将位图保存进SD卡的某个目录下
    public static void saveBitmap(Bitmap bitmap, String path, String name)
    {
        // If storage is not mounted, nothing is written and the caller gets no signal.
        if (isSdCardMounted())
        {
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(path + "/" + name);
            FileOutputStream out = null;
            try
            {
                // Opening the stream creates the file even when bitmap is null, which leaves an
                // empty file.
                out = new FileOutputStream(file);
                if (bitmap != null)
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                        out.flush();
            } catch (FileNotFoundException e)
            {
                // A failed write removes the file, so no partial image is left behind.
                file.delete();
                WriteToFile.write("-----" + e.getMessage());
            } catch (IOException e)
            {
                file.delete();
                WriteToFile.write("-----" + e.getMessage());
            }finally{
            	 // out stays null when opening failed, so close is only attempted on a stream that
            	 // was opened.
            	 if(out!=null){
            	try
                {
                    out.close();
                } catch (IOException e)
                {
                	WriteToFile.write("-----" + e.getMessage());
                }
            	 }
            }
        }
    }
}
