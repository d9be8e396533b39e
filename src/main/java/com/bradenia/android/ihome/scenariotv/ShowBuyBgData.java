/*
 * Holds one package as Gson reads it from an element of the product JSON array; keys bind to
 * fields by exact name, so renaming a field stops that key from loading, and absent keys leave
 * fields null. The `with_e` and `without_e` pairs are copied by `ShowBuyActivityTV` in that order
 * into its paired lists, and `id` is never read there.
 */
package com.bradenia.android.ihome.scenariotv;

public class ShowBuyBgData {
	private String id;
	private String name;
	/**
	 * One string of picture URLs joined by '|', which `ShowBuyActivityTV` splits into a list.
	 */
	private String pic;
	private String ewm_with_e;
	private String price_with_e;
	private String introduction_with_e;
	private String ewm_without_e;
	private String price_without_e;
	private String introduction_without_e;
	private String oldprice_with_e;
	private String oldprice_without_e;
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getEwm_with_e() {
		return ewm_with_e;
	}

	public void setEwm_with_e(String ewm_with_e) {
		this.ewm_with_e = ewm_with_e;
	}
	
	public String getPrice_with_e() {
		return price_with_e;
	}

	public void setPrice_with_e(String price_with_e) {
		this.price_with_e = price_with_e;
	}
	
	public String getIntroduction_with_e() {
		return introduction_with_e;
	}

	public void setIntroduction_with_e(String introduction_with_e) {
		this.introduction_with_e = introduction_with_e;
	}
	
	public String getEwm_without_e() {
		return ewm_without_e;
	}

	public void setEwm_without_e(String ewm_without_e) {
		this.ewm_without_e = ewm_without_e;
	}	
	
	public String getPrice_without_e() {
		return price_without_e;
	}

	public void setPrice_without_e(String price_without_e) {
		this.price_without_e = price_without_e;
	}	
	
	public String getIntroduction_without_e() {
		return introduction_without_e;
	}

	public void setIntroduction_without_e(String introduction_without_e) {
		this.introduction_without_e = introduction_without_e;
	}	
	
	public String getOldprice_with_e() {
		return oldprice_with_e;
	}

	public void setOldprice_with_e(String oldprice_with_e) {
		this.oldprice_with_e = oldprice_with_e;
	}

	public String getOldprice_without_e() {
		return oldprice_without_e;
	}

	public void setOldprice_without_e(String oldprice_without_e) {
		this.oldprice_without_e = oldprice_without_e;
	}	
}
