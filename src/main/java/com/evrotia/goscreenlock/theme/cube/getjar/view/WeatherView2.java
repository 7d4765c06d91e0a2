/*
 * Builds a cube face from a tinted weather icon, a condition label and a marquee city name, added
 * in that order to the inherited container. updateWeatherInfos reads a WeatherDataBean from the
 * bundle's "content" key and picks the icon and label from its type code. refresh copies
 * faceColors[1] into the icon tint, both text colors and the location pin, rebuilding cityDrawable
 * each time. The pin appears beside the city name only if refresh has run before the weather
 * update, since cityDrawable is null until then.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.cube.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherDataBean;

/**
 * Cube face showing a weather icon, the condition text and the city name; turning it past 45
 * degrees performs Action.WEATHER.
 */
public final class WeatherView2 extends CubeLayout2
{

  private TextView weatherTextView;
  private ImageView iconView;
  private TextView cityView;
  private int iconWidth = (int) (35 * CubeSettings.density);
  private int iconHeight = (int) (35 * CubeSettings.density);
  private Bitmap locationBitmap;
  private Drawable cityDrawable;

  public WeatherView2(Context context, CubeLayout baseLayout, Typeface typeface)
  {
    super(context, baseLayout);

    // copy(..., true) yields a mutable ARGB_8888 bitmap, which refresh passes to fillColor before
    // wrapping it as the pin drawable.
    locationBitmap = BitmapCache.getInstance().getScaledBitmap(
        getResources(),
        R.drawable.cube_weather_location,
        CubeSettings.density).copy(
        Bitmap.Config.ARGB_8888,
        true);

    // Full width and content height, centered vertically within the face.
    container.setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER_VERTICAL));

    iconView = new TintedImageView2(this, getContext());
    // the third argument is taken as the layout weight
    container.addView(iconView, new LinearLayout.LayoutParams(
        (int) (115 * CubeSettings.density),
        (int) (113 * CubeSettings.density),
        Gravity.CENTER));

    weatherTextView = new TextView(getContext());
    weatherTextView.setTypeface(typeface);
    weatherTextView.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        CubeSettings.density * 30);
    weatherTextView.setSingleLine();
    container.addView(weatherTextView, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    cityView = new MarqueeTextView(this, getContext());
    cityView.setTypeface(typeface);

    cityView.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        CubeSettings.density * 30);
    cityView.setSingleLine();
    // The city name is capped at a third of the screen width less 10dp, e.g. screenWidth 720 at density
    // 2 gives 240 - 20 = 220 px; longer names scroll as a marquee.
    cityView.setMaxWidth(CubeSettings.screenWidth / 3 - (int) (10 * CubeSettings.density));
    cityView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    container.addView(cityView, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));

  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    if (isEdgeTouch(event)&&CubeSettings.settingVisible)
    {
      // Only a touch in the edge band, and only while the settings are visible, records the face
      // type; the event always goes on to the superclass.
      CubeSettings.cubeType=CubeType.WeatherType;//（天气类型）
    }
    return super.onTouchEvent(event);
  }

  @Override
  public final void updateWeatherInfos(Bundle bundle)
  {

    // A missing bundle or bean leaves the face unchanged.
    if (null == bundle)
      return;
    WeatherDataBean data = (WeatherDataBean) bundle
        .getSerializable("content");

    if (null == data)
      return;
    if (null != iconView && null != weatherTextView)
    {
      try
      {
        // Codes 1 to 8 choose the icon and the label; code 1 pairs the sunny icon with the unknown
        // label, and any other code leaves both as they were.
        switch (data.getmWeatherType())
        {
          case 1:
            iconView.setImageResource(R.drawable.cube_weather_sunny);
            weatherTextView.setText(R.string.weather_unknow);
            break;
          case 2:
            iconView.setImageResource(R.drawable.cube_weather_sunny);
            weatherTextView.setText(R.string.weather_sunny);
            break;
          case 3:

            iconView.setImageResource(R.drawable.cube_weather_cloud);
            weatherTextView.setText(R.string.weather_cloudy);
            break;
          case 4:

            iconView.setImageResource(R.drawable.cube_weather_overcast);
            weatherTextView.setText(R.string.weather_overcast);
            break;
          case 5:

            iconView.setImageResource(R.drawable.cube_weather_snowy);
            weatherTextView.setText(R.string.weather_snowy);
            break;
          case 6:

            iconView.setImageResource(R.drawable.cube_weather_fog);
            weatherTextView.setText(R.string.weather_fog);
            break;
          case 7:

            iconView.setImageResource(R.drawable.cube_weather_rainy);
            weatherTextView.setText(R.string.weather_rainy);
            break;
          case 8:

            iconView.setImageResource(R.drawable.cube_weather_thunderstrom);
            weatherTextView.setText(R.string.weather_thunderstorm);
            break;
          default:
            break;
        }
      } catch (Exception e)
      {

      }
    }

    if (null != cityView)
    {
      try
      {
        // The pin is the cityDrawable from the last refresh; before any refresh it is null, so no
        // pin is drawn.
        cityView.setText(data.getmCityName());
        cityView.setCompoundDrawables(
            cityDrawable,
            null,
            null,
            null);

      } catch (Exception e)
      {

      }
    }

  }

  /**
   * Called by the cube layout when this face is turned far enough.
   */
  @Override
  final void onFaceTurned()
  {
    UnlockLauncher.performAction(getContext(), Action.WEATHER);
  }

  /**
   * Read by TintedImageView2.onDraw on each draw; it stays white until the first refresh.
   */
  int tintColor = Color.WHITE;

  @Override
  public final void refresh()
  {
    // Invalidating the icon makes it redraw in the new tint, because the tint is applied only at
    // draw time.
    tintColor = faceColors[1];
    iconView.invalidate();
    weatherTextView.setTextColor(faceColors[1]);
    cityView.setTextColor(faceColors[1]);
    BitmapCache.fillColor(locationBitmap, faceColors[1]);
    cityDrawable = new BitmapDrawable(getResources(), locationBitmap);
    // The pin is a square of iconHeight on each side, e.g. 70 px at density 2.
    cityDrawable.setBounds(0, 0, iconHeight, iconHeight);
  }
}
