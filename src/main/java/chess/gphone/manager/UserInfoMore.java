/*
 * Holds a user's contact details parsed from a six-field array ordered email, telephone, address,
 * city, zip and country. update reapplies the same layout to an existing instance.
 */
package chess.gphone.manager;

public class UserInfoMore {
	private String mEmail;
	private String mTel;
	private String mAddress;
	private String mCity;
	private String mZip;
	private String mCountry;
	
	public UserInfoMore(String[] info) {
		setEmail(info[0]);
		setTel(info[1]);
		setAddress(info[2]);
		setCity(info[3]);
		setZip(info[4]);
		setCountry(info[5]);
	}
	
	/**
	 * An array shorter than six entries throws ArrayIndexOutOfBoundsException partway through,
	 * leaving the earlier fields already overwritten.
	 */
	public void update(String[] info) {
		setEmail(info[0]);
		setTel(info[1]);
		setAddress(info[2]);
		setCity(info[3]);
		setZip(info[4]);
		setCountry(info[5]);
	}
	
	public void setEmail(String email) {
		mEmail = email;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setTel(String tel) {
		mTel = tel;
	}

	public String getTel() {
		return mTel;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setCity(String city) {
		mCity = city;
	}

	public String getCity() {
		return mCity;
	}

	public void setZip(String zip) {
		mZip = zip;
	}

	public String getZip() {
		return mZip;
	}

	public void setCountry(String country) {
		mCountry = country;
	}

	public String getCountry() {
		return mCountry;
	}
}
