/*
 * Shows each TeacherEntity as a reused list_teacher_item row: a cover image sized to the screen,
 * view count, seniority, name, star rating, price range, student count, school and teaching
 * styles. The constructor reads the screen size through the context, which must be an Activity,
 * and builds image options with a divider placeholder and a 300 ms fade-in. getView recycles rows
 * through a ViewHolder and loads the first resource image only when its URL differs from the one
 * tagged on the view. It fills each text with a fallback for null or empty values, then turns the
 * teachType JSON array into names from the stored metadata.
 */
package com.android.tanqin.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.bean.MetaDataEntity;
import com.android.tanqin.bean.TeacherEntity;
import com.android.tanqin.utils.JsonResolveUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.video.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 老师列表的适配器
 */
public class FindTeacherAdapter extends MyBaseAdapter {
	//获取当前屏幕的宽度
	private int  screenWidth ;//像素
	private int  screenHeight ;//像素
	public FindTeacherAdapter(BaseApplication application, Context context,
			List<? extends Entity> datas) {
		super(application, context, datas);
	    // The cast fails unless the context is an Activity; the width sizes each cover image in
	    // getView.
	    screenWidth  = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();//获取屏幕的宽度
	    screenHeight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();//获取屏幕的高度
		// These options replace the inherited ones, so loading, empty and failed images all show
		// the divider drawable.
		options= new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.div_line_vertical)
        .showImageForEmptyUri(R.drawable.div_line_vertical)
        .showImageOnFail(R.drawable.div_line_vertical)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_teacher_item, null,false);
			holder = new ViewHolder();
			holder.mTeacherDisayImg=(ImageView) convertView.findViewById(R.id.laoshi_photo);
            //设置image的高度和宽度
			ViewGroup.LayoutParams layoutParams = holder.mTeacherDisayImg.getLayoutParams();
			// Height is 60% of the screen width minus 20dp; e.g. width 1080 px at density 3 gives
			// (1080 - 60) * 0.6 = 612 px. Set only when a row is inflated, since recycled rows
			// keep their params.
			layoutParams.height=(int) ((screenWidth-DensityUtil.dip2px(mContext, 20))*0.6);
			layoutParams.width=screenWidth;
			holder.mTeacherDisayImg.setLayoutParams(layoutParams);
			holder.mTeachStudentNum=(TextView) convertView.findViewById(R.id.teachnum2);
			holder.mSchool=(TextView) convertView.findViewById(R.id.teachschool);
			holder.mTeachage=(TextView) convertView.findViewById(R.id.teachage);
			holder.mTeacherName=(TextView) convertView.findViewById(R.id.teachername);
			holder.mTotalClass=(TextView) convertView.findViewById(R.id.accumuatesection1);
			holder.mDistance=(TextView) convertView.findViewById(R.id.distance);
			holder.pricerange=(TextView) convertView.findViewById(R.id.pricerange);
			holder.teachDivide=(TextView) convertView.findViewById(R.id.teachdivide);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherEntity teacher = (TeacherEntity) getItem(position);
		
		//解析老师list  显示老师的数据
		if(!teacher.getResource().isEmpty()){
			// The URL in the tag skips reloading when a recycled row is bound again to the same
			// image.
			if(!(teacher.getResource().get(0).getImgUrl().equals(holder.mTeacherDisayImg.getTag()))){
				holder.mTeacherDisayImg.setTag(teacher.getResource().get(0).getImgUrl());
				imageLoader.displayImage(teacher.getResource().get(0).getImgUrl(), holder.mTeacherDisayImg, options,animateFirstListener);
			}
		}else{
			// A teacher with no resources shows the default head drawable, and no URL is shown.
			holder.mTeacherDisayImg.setImageResource(R.drawable.head);
			// Clearing the tag makes the next teacher with an image load it, even if this row
			// showed that URL before.
			holder.mTeacherDisayImg.setTag(null);
		}
		// The view count is shown with the 次 suffix; null or empty shows "0次".
		if(teacher.getViewCount()!=null &&!teacher.getViewCount().equals("")){
			holder.mTeachage.setText(teacher.getViewCount()+"次");
		}else{
			holder.mTeachage.setText("0次");
		}
		
		
		if(teacher.getSeniority()!=null &&!teacher.getSeniority().equals("")){
			holder.mTotalClass.setText(teacher.getSeniority()+"");
		}else{
			holder.mTotalClass.setText("0");
		}
		if(teacher.getUserName()!=null &&!teacher.getUserName().equals("")){
			holder.mTeacherName.setText((teacher.getUserName()));
		}else{
			holder.mTeacherName.setText("");
		}
		// The star rating goes into the distance view and defaults to "5" when missing.
		if(teacher.getStar()!=null &&!teacher.getStar().equals("")){
			holder.mDistance.setText(teacher.getStar());
		}else{
			holder.mDistance.setText("5");
		}
		// A range shows only when both prices are present and the max is not "0"; min "100" and
		// max "200" give "￥  100-200".
		if(teacher.getMinPrice()!=null &&!teacher.getMinPrice().equals("") 
				&& teacher.getMaxPrice()!=null &&!teacher.getMaxPrice().equals("") && !teacher.getMaxPrice().equals("0")){
			holder.pricerange.setText("￥  " +teacher.getMinPrice()+"-"+teacher.getMaxPrice());
		}else{
			holder.pricerange.setText("价格未设定");
		}
		if(teacher.getStudentCount()!=null &&!teacher.getStudentCount().equals("")){
			holder.mTeachStudentNum.setText(teacher.getStudentCount()+"");
		}else{
			holder.mTeachStudentNum.setText("0");
		}	
		if(teacher.getSchool()!=null &&!teacher.getSchool().equals("")){
			holder.mSchool.setText((teacher.getSchool())) ;
		}else{
			holder.mSchool.setText("");
		}	
		//获取教授风格
		String teachTypeJson;
		// No teach types clears the styles text and returns before any JSON parsing.
		if(teacher.getTeachType()!=null && !teacher.getTeachType().isEmpty()){
			teachTypeJson = teacher.getTeachType();
		}else{
			holder.teachDivide.setText("");
			return convertView;	
		}
		JSONArray jsonArray = null;
		try {
			// Text that does not parse leaves jsonArray null, so the loop below does not run and
			// the styles text becomes empty.
			jsonArray = new JSONArray(teachTypeJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringBuffer  teachTypeStr = new StringBuffer();
		// teachType holds a JSON array of keys. Each key is looked up in the teach-type map built
		// from the metadata stored under BaseApplication.METADATA, and the names are joined with a
		// trailing space, e.g. two keys give "A B ". Text that is no JSON array, and keys the
		// metadata does not know, add no name.
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			try {
				// The stored metadata string is resolved again and the teach-type map rebuilt for
				// each key of the array.
				JsonResolveUtils.resolveMetaData(mApplication, PreferenceUtils
						.getPrefString(mApplication,
								BaseApplication.METADATA, ""));
				HashMap<String, MetaDataEntity.TeachType> mTeachtypeMap = JsonResolveUtils
						.resolveTeachType(mApplication.metaDataEntity);
				// The key is the element as the array returns it, so it matches only if it equals
				// a String key of the map.
				MetaDataEntity.TeachType mTeachType = mTeachtypeMap.get(jsonArray.get(i));
				if (mTeachType != null)
					teachTypeStr.append(mTeachType.getName() + " ");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		holder.teachDivide.setText(""+teachTypeStr);		
		return convertView;
	}
	/**
	 * Caches one teacher row's views, including the cover image whose tag holds the last loaded
	 * URL.
	 */
	class ViewHolder {
		ImageView mTeacherDisayImg;//老师展示图片
		TextView mTeachStudentNum;//教授学生数量
		TextView mSchool;//老师学校
		TextView mTeachage;//浏览次数
		TextView mTeacherName;//老师的姓名
		TextView mTotalClass;//老师教龄
		TextView mDistance;//老师星级
		TextView pricerange;//老师的价格区间
		TextView teachDivide;//老师的教授风格
	}
}
