/*
 * A list adapter that fills video rows from a cursor, showing the title and post text and loading
 * each row's thumbnail. The constructor also builds a configuration for the global image loader
 * singleton and initializes it. getView reuses row views through a holder and moves the cursor to
 * the requested position before binding.
 */
package tv.drarebex.zapeatv;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

class VideoCursorAdapter extends SimpleCursorAdapter {
    private int mSelectedPosition;
    
	private Context context;
	private int layout;
	/**
	 * getView reads this cursor, the one passed to the constructor, not any cursor later swapped
	 * into the adapter.
	 */
	Cursor items;
	private AQuery listAq;
	String url;
	private int lastpos;
	private String lasturl;
	LayoutInflater inflater;
	
	DisplayImageOptions displayOptions;
	ImageLoaderConfiguration configs;
	private DisplayImageOptions defaultOptions;

	/**
	 * Caches the row's view lookups in the view tag, so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		public TextView text;
		public TextView text1;
		public ImageView image;
	}

	public VideoCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
    	super(context,layout, c, from, to);
    	
		this.context = context;
		this.layout = layout;
		this.items = c;
		this.listAq = new AQuery(context);
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        displayOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.ic_stub)
        .cacheOnDisk(true).cacheInMemory(true)
        .showImageOnFail(R.drawable.ic_stub)
        .build();
         
			// Two loader threads with LIFO order, so the most recently requested images load
			// first; at most 1000 files on disk with MD5-derived names, and a single size per
			// image in memory.
			configs = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
	        .threadPoolSize(2)
	        .threadPriority(Thread.NORM_PRIORITY - 1)
	        .denyCacheImageMultipleSizesInMemory()
	        .discCacheFileNameGenerator(new Md5FileNameGenerator())
	        .tasksProcessingOrder(QueueProcessingType.LIFO)
	        .memoryCacheExtraOptions(240,400)
	        .discCacheFileCount(1000) // 1000 files cached
	        .writeDebugLogs()
	        .defaultDisplayImageOptions(displayOptions)
	        .build();

	      	ImageLoader.getInstance().init(configs);
	}


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the list offers no view to recycle; otherwise the holder
            // comes from its tag.
            if (convertView == null) {

            	convertView = inflater.inflate(R.layout.celda_video, parent, false);

				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.tvTitulo);
				holder.text1 = (TextView) convertView
						.findViewById(R.id.tvDescripcion);
				holder.image = (ImageView) convertView
						.findViewById(R.id.imageView);

                    convertView.setTag(holder);
            } else {
                    holder = (ViewHolder) convertView.getTag();
            }


			// If the position is out of range, the view is returned unchanged, so a recycled row
			// keeps its old content.
			if (items.moveToPosition(position)) {

				if (holder.text != null)
					holder.text.setText(items.getString(items.getColumnIndex(VideosDBAdapter.KEY_TITULO)));
				if (holder.text1 != null)
					holder.text1.setText(items.getString(items.getColumnIndex(VideosDBAdapter.KEY_POST_CONTENT)));
				
				// asignación con aquery
				AQuery aq = listAq.recycle(convertView);

				// Loads imgvideo with memory and file caching on, no target width, fallback,
				// preset or animation, and a 0.5f ratio, which AQuery applies as height to width;
				// a missing imgvideo column throws.
				aq.id(R.id.imageView).image(items.getString(items.getColumnIndexOrThrow(VideosDBAdapter.KEY_IMGVIDEO)), true, true,
						0, 0, null,
						0, 0.5f);

            }

            return convertView;
    }

    /**
     * Stores the position and redraws the list through notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
            mSelectedPosition = position;
            // inform the view of this change
            notifyDataSetChanged();
    }

}
