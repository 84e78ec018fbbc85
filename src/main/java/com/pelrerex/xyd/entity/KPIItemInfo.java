/*
 * Bean for one KPI item. getKpiValue and both target-value accessors trim a trailing ".0" or
 * ".00", and getKpiValue also rewrites exponent notation as plain digits. Both getters write the
 * trimmed text back into the field, so after the first call the field holds the cleaned form.
 */
package com.pelrerex.xyd.entity;

/**
 * KPI目标项
 *
 */

public class KPIItemInfo {
	private String name;
	private String code;
	private String kpiCode;
	private String id;
	private String key;
	private String senceCode;
	private String kpiName;
	private String kpiCount;
	private int sortOrder;
	private String unit;
	private String targetValue;
	private String kpiCodeName;
	private String kpiValue;
	
	
	
	public String getKpiCodeName() {
		return kpiCodeName;
	}


	public void setKpiCodeName(String kpiCodeName) {
		this.kpiCodeName = kpiCodeName;
	}
	
	
	public String getKpiValue(){
		// The checks run in order: "12.0" becomes "12". "12.00" fails the first check, matches the
		// second and also becomes "12".
		if(kpiValue!=null && kpiValue.endsWith(".0"))
			kpiValue=kpiValue.substring(0,kpiValue.length()-2);
		if(kpiValue!=null && kpiValue.endsWith(".00"))
			kpiValue=kpiValue.substring(0,kpiValue.length()-3);
		// Only an uppercase E after at least one character is handled. A mantissa with no decimal
		// point is returned unchanged. Integer.valueOf throws NumberFormatException when the part
		// after E is not an integer.
		if(kpiValue!=null && kpiValue.indexOf("E")>0){
			// 科学计数法转为普通写法
			String[] temShu=kpiValue.split("E");
			if(temShu[0].indexOf(".")>-1){
				// qian counts the characters before the point, including any minus sign, so
				// qian+last is where the point lands once it is removed. For "1.5E3": qian=1,
				// last=3, digits "15", and the target length 4 pads this to "1500".
				int qian=temShu[0].indexOf(".");
				int last=Integer.valueOf(temShu[1]);
				temShu[0]=temShu[0].replace(".", "");
				// For "1.5E-3": the sum is -2, so the loop appends two zeros after "0." and then
				// "15", giving "0.0015". For "-1.5E-3", qian is 2, so the neg offset starts the
				// loop at -2 as well, giving "-0.0015".
				if((qian+last)<=0){
					// 负指数时在前面补零
					boolean neg=temShu[0].startsWith("-");
					StringBuilder small=new StringBuilder(neg?"-0.":"0.");
					for(int i=qian+last-(neg?1:0);i<0;i++) small.append("0");
					return small.append(neg?temShu[0].substring(1):temShu[0]).toString();
				}
				// The point falls inside the digits. For "1.2345E2": the sum is 3, digits "12345",
				// result "123" + "." + "45" = "123.45".
				if((qian+last)<temShu[0].length()){
					return temShu[0].substring(0, qian+last)+"."+temShu[0].substring(qian+last);
				}else{
					// 位数不足时补零
					StringBuilder digits=new StringBuilder(temShu[0]);
					while(digits.length()<qian+last){
						digits.append("0");
					}
					return digits.substring(0, qian+last);
				}
			}
		}
		return kpiValue;
	}
	public void setKpiValue(String kpiValue) {
		this.kpiValue = kpiValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getKpiName() {
		return kpiName;
	}

	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}

	public String getKpiCode() {
		return kpiCode;
	}

	public void setKpiCode(String kpiCode) {
		this.kpiCode = kpiCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSenceCode() {
		return senceCode;
	}

	public void setSenceCode(String senceCode) {
		this.senceCode = senceCode;
	}

	public String getKpiCount() {
		return kpiCount;
	}

	public void setKpiCount(String kpiCount) {
		this.kpiCount = kpiCount;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getTargetValue() {
		// Same in-place trimming as getKpiValue, but with no exponent handling.
		if(targetValue!=null && targetValue.endsWith(".0"))
			targetValue=targetValue.substring(0,targetValue.length()-2);
		if(targetValue!=null && targetValue.endsWith(".00"))
			targetValue=targetValue.substring(0,targetValue.length()-3);
		return targetValue;
	}

	public void setTargetValue(String targetValue) {
		// The setter trims only ".0"; a trailing ".00" is trimmed later, by getTargetValue.
		if(targetValue!=null && targetValue.endsWith(".0"))
			targetValue=targetValue.substring(0,targetValue.length()-2);
		this.targetValue = targetValue;
	}

}
