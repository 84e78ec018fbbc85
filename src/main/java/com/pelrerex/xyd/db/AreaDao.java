package com.pelrerex.xyd.db;

import android.app.Application;

import com.pelrerex.xyd.entity.ProvinceModel;
import com.pelrerex.xyd.utils.ProvinceXmlHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Area names read from the asset province_data.xml, the same file AddressPickerDialog fills its
 * wheels from, so the list filter and the picked addresses use the same province names.
 */
public class AreaDao {

	private static AreaDao instance;

	private final Application application;

	private List<ProvinceModel> provinces;

	private AreaDao(Application application) {
		this.application = application;
	}

	public static synchronized void init(Application application) {
		if (instance == null) {
			instance = new AreaDao(application);
		}
	}

	public static AreaDao getInstance() {
		return instance;
	}

	/**
	 * A new list on every call, in file order; callers may add to it. A missing or broken file
	 * gives an empty list.
	 */
	public ArrayList<String> getProvinces() {
		ArrayList<String> names = new ArrayList<String>();
		for (ProvinceModel province : loadProvinces()) {
			names.add(province.getName());
		}
		return names;
	}

	private synchronized List<ProvinceModel> loadProvinces() {
		if (provinces == null) {
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			try {
				InputStream input = application.getAssets().open("province_data.xml");
				try {
					SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
				} finally {
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			provinces = handler.getProvinces();
		}
		return provinces;
	}
}
