/*
 * Shows a three-wheel province, city and district picker in a popup. The wheels are filled from
 * the JSON asset "province.json", which Gson parses into an AddressBean. The constructor looks up
 * the views, wires the buttons, then loads and parses the asset. Parsing fills the province wheel
 * and cascades through initCity and initAreas to fill the city and district wheels. Change
 * listeners are added only after that. Turning a wheel refills the wheels below it and updates the
 * selected-index fields. The confirm button then uses those indices to look up the objects it
 * passes to OnCheckListener.
 */
package com.bridarex.library.View.popuwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.View.wheel.OnWheelChangedListener;
import com.bridarex.library.View.wheel.WheelView;
import com.bridarex.library.View.wheel.adapter.cityadapter.AreaWheelAdapter;
import com.bridarex.library.View.wheel.adapter.cityadapter.CityWheelAdapter;
import com.bridarex.library.View.wheel.adapter.cityadapter.ProvinceWheelAdapter;
import com.bridarex.library.View.wheel.model.address.AddressBean;
import com.bridarex.library.View.wheel.model.address.Areas;
import com.bridarex.library.View.wheel.model.address.Citys;
import com.bridarex.library.View.wheel.model.address.Provinces;
import com.aspsine.library.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AddressPopuWindow extends BasePopuWindow implements OnWheelChangedListener {

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private TextView btn_left;
    private TextView btn_right;
    private Activity activity;
    /**
     * Stays null until parsing succeeds; the click handler, the init methods and onChanged all
     * dereference it.
     */
    private AddressBean bean = null;
    private String mCurrentProviceName;// 当前省的名称
    private String mCurrentCityName;// 当前市的名称
    private String mCurrentAreaName;// 当前区的名称
    /**
     * Indices into the province list, the chosen province's city list and the chosen city's area
     * list. currentAreaItem is updated only when the district wheel itself changes.
     */
    private int currentProvinceItem = 0;//选中的省
    private int currentCityItem = 0;//选中的市
    private int currentAreaItem = 0;//选中的区

    public AddressPopuWindow(Activity activity) {
        super(activity, R.layout.pop_address);
        this.activity = activity;
        View view = getContentView();
        mViewProvince = view.findViewById(R.id.id_province);
        mViewCity = view.findViewById(R.id.id_city);
        mViewDistrict = view.findViewById(R.id.id_district);
        btn_left = view.findViewById(R.id.left);
        btn_right = view.findViewById(R.id.right);
        setOnlick();
        getAddressFromJson();
        setWheelChangeLister();
    }


    private void setOnlick() {

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirming just dismisses the popup.
                if (listener != null) {
                    Provinces province = null;
                    Citys city = null;
                    Areas area = null;
                    // Each level is looked up only when the level above exists and its list is
                    // large enough. Any missing level is passed to the listener as null.
                    if (bean.getProvinces().size() > currentProvinceItem) {
                        province = bean.getProvinces().get(currentProvinceItem);
                        List<Citys> cityList = province.getCitys();
                        if (cityList.size() > currentCityItem) {
                            city = cityList.get(currentCityItem);
                            List<Areas> Arealist = city.getAreas();
                            if (Arealist.size() > 0) {
                                area = Arealist.get(currentAreaItem);
                            }
                        }
                    }


                    listener.checkAddree(province, city, area);
                }
                dismiss();
            }
        });
    }

    private void setWheelChangeLister() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    /**
     * Reads the asset line by line into one string without newlines, then parses it. It returns
     * the text, or null after an IOException. In that case bean stays null and the wheels stay
     * empty.
     */
    private String getAddressFromJson() {
        BufferedReader br = null;
        try {
            InputStreamReader isr = new InputStreamReader(activity.getAssets().open("province.json"));
            br = new BufferedReader(isr);
            String line;
            String result = "";
            while ((line = br.readLine()) != null) {
                result += line;
            }
            ParserAddressJson(result);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void ParserAddressJson(String result) {
        bean = new Gson().fromJson(result, AddressBean.class);
        LogUtils.i("AddressPopuWindow", "个数：" + bean.getProvinces().size());
        initProvinces();
    }

    private void initProvinces() {
        // All three wheels show seven rows at a time.
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        mViewProvince.setViewAdapter(new ProvinceWheelAdapter(activity, bean.getProvinces()));
        // Selects the first province; initCity then reads this index back and fills the city wheel
        // for it.
        mViewProvince.setCurrentItem(0);
        initCity();
    }

    private void initCity() {
        // Reads back the wheel's current index: 0 during setup, or the newly scrolled position
        // when called from onChanged.
        currentProvinceItem = mViewProvince.getCurrentItem();
        mCurrentProviceName = bean.getProvinces().get(currentProvinceItem).getName();
        mViewCity.setViewAdapter(new CityWheelAdapter(activity, bean.getProvinces().get(currentProvinceItem).getCitys()));
        // Changing the province always resets the city wheel to its first entry before the
        // districts are refilled.
        mViewCity.setCurrentItem(0);
        initAreas();
    }

    private void initAreas() {
         currentCityItem = mViewCity.getCurrentItem();
        LogUtils.i("mViewProvince.getCurrentItem():" + mViewProvince.getCurrentItem() + "  currentCityItem:" + currentCityItem);
        List<Citys> citys = bean.getProvinces().get(mViewProvince.getCurrentItem()).getCitys();
        // A province with no cities gets an empty district wheel. It returns early, so
        // mCurrentCityName and mCurrentAreaName keep their old values.
        if (citys.size() == 0){
             mViewDistrict.setViewAdapter(new AreaWheelAdapter(activity, new ArrayList<Areas>()));
            return;
        }
        mCurrentCityName = citys.get(currentCityItem).getName();

        mViewDistrict.setViewAdapter(new AreaWheelAdapter(activity, bean.getProvinces().get(currentProvinceItem).getCitys().get(currentCityItem).getAreas()));
        // The district wheel starts at its first entry for each newly chosen city.
        mViewDistrict.setCurrentItem(0);

        // A city with no areas gets an empty district adapter in place of the one just set, and
        // mCurrentAreaName is left unchanged.
        if (bean.getProvinces().get(currentProvinceItem).getCitys().get(currentCityItem).getAreas().size() ==0) {
            mViewDistrict.setViewAdapter(new AreaWheelAdapter(activity, new ArrayList<Areas>()));
            return;
        }
        mCurrentAreaName = bean.getProvinces().get(currentProvinceItem).getCitys().get(currentCityItem).getAreas().get(mViewDistrict.getCurrentItem()).getName();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            //省
            initCity();
        } else if (wheel == mViewCity) {
            //市
            initAreas();
        } else if (wheel == mViewDistrict) {
            List<Citys> citys = bean.getProvinces().get(currentProvinceItem).getCitys();
            if (citys.size() == 0) {
                return;
            }
            // The city is taken from the city wheel's live index rather than from currentCityItem.
            mCurrentCityName = citys.get(mViewCity.getCurrentItem()).getName();
            // newValue is the district wheel's new position, used as an index into the current
            // city's area list.
            mCurrentAreaName = bean.getProvinces().get(currentProvinceItem).getCitys().get(mViewCity.getCurrentItem()).getAreas().get(newValue).getName();
            currentAreaItem = newValue;
        }
    }

    /**
     * Package-private; set through setonCheckListener and may stay null.
     */
    OnCheckListener listener;

    public void setonCheckListener(OnCheckListener l) {
        listener = l;
    }


    public interface OnCheckListener {
        void checkAddree(Provinces province, Citys city, Areas areas);
    }


}
