/*
 * Lists notification kinds, each tied to a numeric code; getReturnCodeAsString gives that code as
 * decimal text, e.g. ERROR yields "603".
 */
package jp.garsaza.garuda.platform.commons;

public enum NotificationCode{

	BRING_TO_FRONT(602), 
	ERROR(603),TERMINATE(604), 
	TO_DASHBOARD(606), 
	DASHBOARD_READY(1000),
	CORE_ACTIVATED(1001), 
	CORE_NOT_ACTIVATED(1002),
	INVALID_ACTIVATION_KEY(1003),
	ACTIVATION_ATTEMPT(1004);
	
	
	private int code;
	
	NotificationCode(int code){
		this.code=code;
	}
	
	public String getReturnCodeAsString(){
		return String.valueOf(code);
	}

}
