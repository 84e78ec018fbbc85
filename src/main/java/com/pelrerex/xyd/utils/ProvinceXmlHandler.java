/*
 * Builds a province → city → district tree while a SAX parser walks the XML. startElement creates
 * a fresh model for each province, city or district tag from its attributes. endElement then
 * appends the current district to the current city, the city to the current province, and the
 * province to the result list. Because these appends use whichever object is current, the tags
 * must nest in that order. Text content and other tag names are ignored.
 */
package com.pelrerex.xyd.utils;

import com.pelrerex.xyd.entity.CityModel;
import com.pelrerex.xyd.entity.DistrictModel;
import com.pelrerex.xyd.entity.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProvinceXmlHandler extends DefaultHandler {

    /**
     * 数据集合
     */
    private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();

    /**
     * 获取解析得到的数据
     */
    public List<ProvinceModel> getProvinces() {
        // Returns the live list. Because startDocument does not clear it, the list keeps growing
        // if the same handler parses another document.
        return provinces;
    }

    /**
     * These placeholders keep endElement from meeting null. A district that appears outside any
     * city lands in the placeholder city, which is never added to the result.
     */
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();

    /**
     * 在遇到开始标签时调用
     */
    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
        if (qName.equals("province")) {
            currentProvince = new ProvinceModel();
            // setName
            currentProvince.setName(atts.getValue(0));
            currentProvince.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            currentCity = new CityModel();
            currentCity.setName(atts.getValue(0));// 设置为市的名称
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals("district")) {
            currentDistrict = new DistrictModel();
            currentDistrict.setName(atts.getValue(0));
            // Attributes are read by position: index 0 is the name and, for districts, index 1 is
            // the zipcode. The attribute order in the XML therefore matters.
            currentDistrict.setZipcode(atts.getValue(1));
        }
    }

    /**
     * 在遇到结束标签时调用
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);// 将区域信息添加到市中
        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);// 将市信息添加到省中
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);// 将省信息添加到省份集合中
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }

    @Override
    public void startDocument() throws SAXException {
    }

}
