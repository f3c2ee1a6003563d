/*
 * Shows one full-screen wallpaper image in a zoomable view above a horizontal gallery, and lets
 * the user apply it as the wallpaper, share it, or open store and about pages. Selecting a gallery
 * item updates the static current wallpaper and its position. It then decodes that image on a
 * worker thread and hands the bitmap back through a handler. The selection listener, the handler's
 * staleness check and the set-wallpaper action all read the same static current wallpaper, so each
 * acts on the latest selection. Menu and context-menu actions report events to the analytics
 * tracker.
 */
package com.lanrivan.cats.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.devsmart.android.ui.HorizontalListView;
import com.google.analytics.tracking.android.EasyTracker;
import com.lanrivan.cats.utils.AboutDialog;
import com.lanrivan.cats.utils.AppRater;
import com.lanrivan.cats.utils.Utils;
import com.lanrivan.cats.utils.imagezoom.ImageViewTouch;
import com.lanrivan.cats.utils.imagezoom.ImageViewTouchBase;

import java.io.IOException;

@SuppressLint({"InlinedApi", "HandlerLeak"})
public class Main extends SherlockActivity {

	// The current selection; set to entry 0 in onCreate and read by setWallpaper and by the decode
	// handler.
	private static Wallpaper mWallpaper;
	// Gallery position of the current selection, used only as the analytics label; it stays 0
	// until the first change, matching entry 0.
	private int pos;
	private ImageViewTouch image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.relative);
        
        // Rate app.
        AppRater.appLaunched(this);
        
        mWallpaper = Data.getWallpaper(0);
        
        // Image.
		image = (ImageViewTouch) findViewById(R.id.image);        
		image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		image.setScaleType(ImageView.ScaleType.MATRIX);
		// The first image is decoded on the UI thread, unlike later selections, so it shows before
		// the gallery reports anything; new Matrix() starts from the identity transform.
		image.setImageBitmap(BitmapFactory.decodeResource(getResources(), mWallpaper.image), new Matrix(), 1, 2);
		// Gallery.
		HorizontalListView gallery = (HorizontalListView) findViewById(R.id.gallery);
		gallery.setAdapter(new GalleryAdapter(this));        
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onNothingSelected(AdapterView<?> adapter) {
					// Do nothing.					
				}

				public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
					// Reference comparison: if the lookup returns the object already shown,
					// nothing happens, so re-selecting the current item neither reloads the image
					// nor logs an event.
					if (mWallpaper != Data.getWallpaper(position)) {
						pos = position;
						mWallpaper = Data.getWallpaper(position);
						
						// Google Analytics.
						EasyTracker.getTracker().sendEvent("Ver wallpaper", "Ver wallpaper: " + position, "Ver wallpaper" +  
								position, null);
						
						// Set image.
						setImageOnThread(mWallpaper.image, image, Main.this);						
					}
				}
		    });
		// Long-pressing the image opens the set-as context menu built in onCreateContextMenu; the
		// setas options item opens the same menu.
		registerForContextMenu(image);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// Paired with activityStop in onStop so the tracker sees each visible session.
    	EasyTracker.getInstance().activityStart(this);
    	EasyTracker.getTracker().sendView(getString(R.string.app_name));		
    } 
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	EasyTracker.getInstance().activityStop(this);
	}
    
    @Override
	public void onDestroy() {
		super.onDestroy();
	}
    
    private void setWallpaper() {    	
		try {            
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(Main.this);                
	        // Applies the resource id directly, so the system gets the full image rather than the
	        // zoomed view; on IOException only a log line is written and no toast appears.
	        wallpaperManager.setResource(mWallpaper.image);
	        Toast.makeText(this, "Image set as wallpaper", Toast.LENGTH_SHORT).show();  
	        
	        // Google Analytics.
	        EasyTracker.getTracker().sendEvent("Set wallpaper", "Set wallpaper: " + pos, "Set wallpaper" +  
			pos, null);
        } catch (IOException e) {
        	Log.e("LOG", "Failed to set wallpaper: " + e);
        }
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu, menu);        
        return true;
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {		
        switch (item.getItemId()) {       
        //// Share.
        case R.id.share:	
        	// Google Analytics.
        	EasyTracker.getTracker().sendEvent("Share", "Share desde el menu", "Share desde el menu", null);		        	
        	
        	// Share.
			Utils.share(Main.this);
			return true;
        //// More.
        case R.id.more:	       
        	// More apps.
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:%22examplepub%22")));   
        	
        	// Google Analytics.
        	EasyTracker.getTracker().sendEvent("More apps", "More app desde menu", "More app desde menu", null);
        	return true;   
        //// Set as.
        case R.id.setas:
        	// Opens the context menu registered on the image in onCreate.
        	openContextMenu(findViewById(R.id.image));
        	return true;
        //// Hemp walls.
        case R.id.hemp:
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.wallpaper")));
        	
        	EasyTracker.getTracker().sendEvent("Hemp walls", "Hemp walls", "Hemp walls", null);
        	return true;  
        //// About.
        case R.id.about:
        	// Google Analytics.
        	EasyTracker.getTracker().sendEvent("About", "About desde ActionBar", "About desde ActionBar", null);		        
        	
        	AboutDialog about;
        	// Holo themes exist only above API 10, so older devices fall back to the plain dialog
        	// theme.
        	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ) {
        		about = new AboutDialog(this, android.R.style.Theme_Holo_Dialog);
        	} else {
        		about = new AboutDialog(this, android.R.style.Theme_Dialog);
        	}
			about.show();		        
			return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderIcon(R.drawable.ic_action_export);
        menu.setHeaderTitle(R.string.setas);
        // Context menus here are platform menus, so this uses the platform inflater and
        // android.view.MenuItem instead of the Sherlock types.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.contextmenu, menu);
    }
   
	@Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
        //// Set wallpaper.
        case R.id.setwallpaper:
        	setWallpaper();         	
        	return true;     
        //// Share.
        case R.id.share:
        	// Google Analytics.
        	EasyTracker.getTracker().sendEvent("Share", "Share desde el context menu", "Share desde el context menu", null);		        	
        	// Same share action as in the options menu, logged with a different label.
        	Utils.share(Main.this);			
			return true;
        //// More.
        case R.id.more:
        	// Mas apps.
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:%22examplepub%22")));
        	
        	/// Google Analytics.
        	EasyTracker.getTracker().sendEvent("More apps", "More app desde context", "More app desde context", null);
        	return true;
        default:
            return super.onContextItemSelected(item);
        }
    }
	
	// Decodes the image resource off the UI thread and shows it via a handler, if still current.
	private void setImageOnThread(int image, ImageViewTouch imageView, Context context) {

	    // Created on the calling UI thread, so handleMessage runs there and may safely touch the
	    // view.
	    final Handler handler=new Handler() {

	        @Override
	        public void handleMessage(Message msg) {	     
	        	// Drops stale results: if the user selects 3 and then 5, and the decode for 3
	        	// finishes last, its id no longer matches mWallpaper.image and that bitmap is
	        	// discarded.
	        	if (image == mWallpaper.image) imageView.setImageBitmap((Bitmap)msg.obj, new Matrix(), 1, 2);
	        }
	    };

	    Thread t=new Thread() {

	        @Override
	        public void run() {
	            // Decoding runs off the UI thread because full-size resources can take long; each
	            // selection starts its own thread.
	            final Bitmap b = BitmapFactory.decodeResource(context.getResources(), image);
	            // handleMessage never reads the what code 1; the bitmap travels as msg.obj.
	            Message msg = handler.obtainMessage(1, b);
	            handler.sendMessage(msg);
	        }
	    };
	    t.start();
	}
}
