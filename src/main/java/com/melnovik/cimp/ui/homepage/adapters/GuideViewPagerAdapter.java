/*
 * Pager adapter that shows one page per image resource id, in array order. Each page is inflated
 * fresh when the pager requests it and is returned as its own key. That makes isViewFromObject an
 * identity check and lets destroyItem remove that same view.
 */
package com.melnovik.cimp.ui.homepage.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnovik.cimp.R;

public class GuideViewPagerAdapter extends PagerAdapter {
   protected Context context;
   private int[] imageResIds;

   public GuideViewPagerAdapter(Context context,int[] imageResIds){
      this.context = context;
      this.imageResIds = imageResIds;
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      View view= LayoutInflater.from(context).inflate(R.layout.guide_home_listview_item,null);
      ImageView imageView =(ImageView) view.findViewById(R.id.guide_imageview);
      imageView.setImageResource(imageResIds[position]);
      container.addView(view,0);
      return view;

   }

   @Override
   public int getCount() {
      // The page count equals the array length, so three ids give three pages.
      return imageResIds.length;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == (View) object;
   }
}
