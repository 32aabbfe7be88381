/*
 * Shows a Bitmap passed in the "myBitmap" extra full screen with no title bar. The bitmap is
 * resized to the screen's width and height by BampUtil.zoomBitmap and placed into the
 * DragImageView, which is also handed this activity. A SpecialLayoutListener is then registered to
 * run on that view's global layout passes.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.bradaza.R;
import com.bradaza.tool.BampUtil;

public class Special extends Activity {

	
	int screenWidth;// 屏幕宽度  
	int screenHeight;//屏幕高度  
	DragImageView dragImage;
	int flag;
	private ViewTreeObserver treeObserver; 
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        
        // 设置无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);    
        // requestWindowFeature must run before setContentView; Android throws if it is requested
        // after the content is set.
        setContentView(R.layout.special);
             
        Bitmap bitmap = (Bitmap) this.getIntent().getParcelableExtra("myBitmap");
        
        WindowManager manager = this.getWindowManager();  
        screenWidth = manager.getDefaultDisplay().getWidth();  
        screenHeight = manager.getDefaultDisplay().getHeight();
        
        dragImage = (DragImageView)findViewById(R.id.div_main);
        Bitmap bmp = BampUtil.zoomBitmap(bitmap, screenWidth, screenHeight);
        dragImage.setImageBitmap(bmp);
        dragImage.setmActivity(this);
        
        treeObserver = dragImage.getViewTreeObserver(); 
        treeObserver.addOnGlobalLayoutListener(new SpecialLayoutListener(this));

    }  

}
