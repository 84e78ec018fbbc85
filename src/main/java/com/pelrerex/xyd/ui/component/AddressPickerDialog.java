/*
 * Shows a dialog at the bottom of the screen with three linked wheels for choosing province, city
 * and district, filled from the province_data.xml asset. The constructor parses the asset into
 * name arrays and maps, then preselects the wheels from default names. A change on the province
 * wheel refills the city wheel, which in turn refills the district wheel, through onChanged,
 * updateCities and updateAreas. mCurrentProviceName and mCurrentCityName carry the current
 * selection between these steps. The confirm button closes the dialog and passes the three
 * selected names to the registered OnAddressChooseListener.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.entity.CityModel;
import com.pelrerex.xyd.entity.DistrictModel;
import com.pelrerex.xyd.entity.ProvinceModel;
import com.pelrerex.xyd.ui.wheel.OnWheelChangedListener;
import com.pelrerex.xyd.ui.wheel.WheelView;
import com.pelrerex.xyd.ui.wheel.adapter.ArrayWheelAdapter;
import com.pelrerex.xyd.utils.ProvinceXmlHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The dialog is its own wheel listener, so onChanged receives changes from all three wheels.
 */
public class AddressPickerDialog extends Dialog implements OnWheelChangedListener {
  private Button btn_confirm;
  WheelView mViewProvince;
  WheelView mViewCity;
  WheelView mViewDistrict;
  /**
   * These are the default names to preselect. updateCities and updateAreas set defaultCity and
   * defaultArea to null once they match, so those two apply only to the first fill.
   */
  private String defaultProvince;
  private String defaultCity;
  private String defaultArea;
  private Context context;

  /**
   * Receives the names shown on the three wheels when the confirm button is pressed.
   */
  public interface OnAddressChooseListener {
    public void onAddressChosen(String province, String city, String area);
  }

  public AddressPickerDialog(Context context, final String defaultProvince, final String defaultCity, final String defaultArea) {
    super(context, R.style.dialog_from_buttom);
    this.context = context;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    View contentView = LayoutInflater.from(context).inflate(R.layout.address_choose_dialog, null);
    this.setContentView(contentView);
    this.defaultProvince = defaultProvince;
    // A trailing 省 is dropped so the default still matches by substring. For example, 浙江省 becomes
    // 浙江, which is found in a province named 浙江 or 浙江省. An empty default falls back to 浙江.
    if (TextUtils.isEmpty(this.defaultProvince)) this.defaultProvince = "浙江";
    else if (this.defaultProvince.endsWith("省")) this.defaultProvince = this.defaultProvince.substring(0, this.defaultProvince.length() - 1);
    this.defaultCity = defaultCity;
    // A trailing 市 is dropped the same way, and an empty city falls back to 杭州. The district
    // default keeps its suffix.
    if (TextUtils.isEmpty(this.defaultCity)) this.defaultCity = "杭州";
    else if (this.defaultCity.endsWith("市")) this.defaultCity = this.defaultCity.substring(0, this.defaultCity.length() - 1);
    this.defaultArea = defaultArea;
    if (TextUtils.isEmpty(this.defaultArea)) this.defaultArea = "西湖区";

    // Window attributes are set after setContentView. The wheels are looked up before
    // setUpListener and setUpData, because both of them use the wheels.
    initValues();
    btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
    mViewProvince = (WheelView) contentView.findViewById(R.id.id_province);
    mViewCity = (WheelView) contentView.findViewById(R.id.id_city);
    mViewDistrict = (WheelView) contentView.findViewById(R.id.id_district);
    setUpListener();
    setUpData();

  }

  /**
   * Parses the asset with ProvinceXmlHandler and flattens the tree into mProvinceDatas plus three
   * name-keyed maps. Any exception is printed and leaves the data as far as it had been filled.
   */
  protected void initProvinceDatas() {
    AssetManager asset = context.getAssets();
    try {
      InputStream input = asset.open("province_data.xml");
      SAXParserFactory spf = SAXParserFactory.newInstance();
      SAXParser parser = spf.newSAXParser();
      ProvinceXmlHandler handler = new ProvinceXmlHandler();
      parser.parse(input, handler);
      input.close();
      List<ProvinceModel> provinceList = handler.getProvinces();
      // Seeds the current province, city, district and zip code with the first entries in the
      // file.
      if (provinceList != null && !provinceList.isEmpty()) {
        mCurrentProviceName = provinceList.get(0).getName();
        List<CityModel> cityList = provinceList.get(0).getCityList();
        if (cityList != null && !cityList.isEmpty()) {
          mCurrentCityName = cityList.get(0).getName();
          List<DistrictModel> districtList = cityList.get(0).getDistrictList();
          mCurrentDistrictName = districtList.get(0).getName();
          mCurrentZipCode = districtList.get(0).getZipcode();
        }
      }
      // Province order in the file becomes wheel order, so the province wheel index is an index
      // into this array.
      mProvinceDatas = new String[provinceList.size()];
      for (int i = 0; i < provinceList.size(); i++) {
        mProvinceDatas[i] = provinceList.get(i).getName();
        List<CityModel> cityList = provinceList.get(i).getCityList();
        String[] cityNames = new String[cityList.size()];
        for (int j = 0; j < cityList.size(); j++) {
          cityNames[j] = cityList.get(j).getName();
          List<DistrictModel> districtList = cityList.get(j).getDistrictList();
          String[] distrinctNameArray = new String[districtList.size()];
          DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
          for (int k = 0; k < districtList.size(); k++) {
            DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
            // Keyed by district name alone, so two districts with the same name keep the zip code
            // parsed last.
            mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
            distrinctArray[k] = districtModel;
            distrinctNameArray[k] = districtModel.getName();
          }
          // Keyed by city name alone, so a repeated city name keeps the district list parsed last.
          mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
        }
        mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  protected String[] mProvinceDatas;
  /**
   * Maps a province name to its city names in file order; the city wheel index selects from this
   * array.
   */
  protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
  /**
   * Maps a city name to its district names; the district wheel index selects from this array.
   */
  protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
  protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
  /**
   * Name of the province last loaded into the city wheel. updateAreas and onChanged read it, so
   * updateCities must set it first.
   */
  protected String mCurrentProviceName;
  protected String mCurrentCityName;
  protected String mCurrentDistrictName = "";
  protected String mCurrentZipCode = "";

  /**
   * Stretches the dialog to the display width and pins it to the bottom of the screen.
   */
  private void initValues() {
    Window window = this.getWindow();
    WindowManager.LayoutParams wl = window.getAttributes();
    int winWidth = context.getResources().getDisplayMetrics().widthPixels;
    wl.width = winWidth;
    wl.gravity = Gravity.BOTTOM;
    window.setAttributes(wl);
  }

  private void setUpListener() {
    mViewProvince.addChangingListener(this);
    mViewCity.addChangingListener(this);
    mViewDistrict.addChangingListener(this);

    btn_confirm.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Dismisses first, then reads each wheel's current item from its adapter. The listener
        // receives these displayed names, which can be the empty placeholder when a list had no
        // entries.
        AddressPickerDialog.this.dismiss();
        ArrayWheelAdapter<String> districtAdapter = (ArrayWheelAdapter<String>) mViewDistrict.getViewAdapter();
        String disitrict = (String) districtAdapter.getCurrentItemObject(mViewDistrict.getCurrentItem());

        ArrayWheelAdapter<String> cityAdapter = (ArrayWheelAdapter<String>) mViewCity.getViewAdapter();
        String city = (String) cityAdapter.getCurrentItemObject(mViewCity.getCurrentItem());

        ArrayWheelAdapter<String> provinceAdapter = (ArrayWheelAdapter<String>) mViewProvince.getViewAdapter();
        String province = (String) provinceAdapter.getCurrentItemObject(mViewProvince.getCurrentItem());
        if (onAddressChooseListener != null) onAddressChooseListener.onAddressChosen(province, city, disitrict);
      }
    });
  }

  public OnAddressChooseListener getOnAddressChooseListener() {
    return onAddressChooseListener;
  }

  public void setOnAddressChooseListener(OnAddressChooseListener onAddressChooseListener) {
    this.onAddressChooseListener = onAddressChooseListener;
  }

  OnAddressChooseListener onAddressChooseListener;

  ArrayWheelAdapter<String> provinceAdater;

  /**
   * Builds the data, fills the province wheel and moves it to the default province.
   */
  private void setUpData() {
    initProvinceDatas();
    provinceAdater = new ArrayWheelAdapter<String>(context, mProvinceDatas);
    mViewProvince.setViewAdapter(provinceAdater);
    mViewProvince.setVisibleItems(6);
    mViewProvince.addChangingListener(new OnWheelChangedListener() {

      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
      }
    });
    // Finds the first province whose name contains defaultProvince. For example, with names [北京,
    // 浙江] and default 浙江, the loop stops at 1. With no match, pIndex ends equal to the array
    // length.
    int pIndex = 0;
    for (String p : mProvinceDatas) {
      if (p.indexOf(defaultProvince) > -1) {
        break;
      }
      pIndex++;
    }
    mViewProvince.setCurrentItem(pIndex);
    // When pIndex is 0 the cities are filled here directly; other indexes rely on the onChanged
    // listener registered in setUpListener.
    if (pIndex == 0) updateCities();

  }

  /**
   * 根据当前的市，更新区WheelView的信息
   */
  private void updateAreas() {
    mViewDistrict.setVisibleItems(6);
    // Reads the city from the current province's array, so mCurrentProviceName must already match
    // the province wheel.
    int pCurrent = mViewCity.getCurrentItem();
    mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
    String[] areas = mDistrictDatasMap.get(mCurrentCityName);

    // A city with no districts shows a single empty item, so the wheel always has one entry.
    if (areas == null) {
      areas = new String[] { "" };
    }
    ArrayWheelAdapter<String> adpater = new ArrayWheelAdapter<String>(context, areas);

    mViewDistrict.setViewAdapter(adpater);
    mViewDistrict.setCurrentItem(0);
    // The default area is matched by substring in the first district list that contains it and is
    // then cleared, so later city changes select the first district.
    if (defaultArea != null) {
      int index = 0;
      for (String a : areas) {
        if (a.indexOf(defaultArea) > -1) {
          mViewDistrict.setCurrentItem(index);
          defaultArea = null;
          break;
        }
        index++;
      }
    } else {
      mViewDistrict.setCurrentItem(0);
    }

  }

  /**
   * 根据当前的省，更新市WheelView的信息
   */
  private void updateCities() {
    mViewCity.setVisibleItems(6);
    // Takes the province at the wheel index and stores it for updateAreas and onChanged.
    int pCurrent = mViewProvince.getCurrentItem();
    mCurrentProviceName = mProvinceDatas[pCurrent];
    String[] cities = mCitisDatasMap.get(mCurrentProviceName);
    if (cities == null) {
      cities = new String[] { "" };
    }
    ArrayWheelAdapter<String> adpater = new ArrayWheelAdapter<String>(context, cities);
    mViewCity.setViewAdapter(adpater);
    mViewCity.setCurrentItem(0);
    // The default city is matched by substring once and then cleared, so later province changes
    // select the first city.
    if (defaultCity != null) {
      int index = 0;
      for (String c : cities) {
        if (c.indexOf(defaultCity) > -1) {
          defaultCity = null;
          mViewCity.setCurrentItem(index);
          break;
        }
        index++;
      }
    } else {
      mViewCity.setCurrentItem(0);
    }
    // Refilling the district wheel last keeps it in step with the city just selected.
    updateAreas();
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // Dispatches by wheel identity. Province and city changes refill the wheels below them; a
    // district change only updates the current district name and zip code.
    if (wheel == mViewProvince) {
      updateCities();
    } else if (wheel == mViewCity) {
      updateAreas();
    } else if (wheel == mViewDistrict) {
      // newValue indexes the district array of mCurrentCityName, which is the city updateAreas
      // last loaded.
      mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
      mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
    }
  }

}
