/*
 * Plain holder for a gateway id, user name and password, with no validation; ConnectedChannel
 * returns the session's Account as its own.
 */
package com.bradenia.android.ihome.channel.core;

public class Account {
	
	private int mGid;
	
	private String mUsername;
	
	private String mPassword;
	
	public void setGatewayId(int gid){
		this.mGid=gid;
	}
	
	public void setUsername(String gid){
		this.mUsername=gid;
	}
	
	public void setPassword(String gid){
		this.mPassword=gid;
	}
	
	public int getGatewayId(){
		return this.mGid;
	}
	
	public String getUsername(){
		return this.mUsername;
	}
	
	public String getPassword(){
		return this.mPassword;
	}
	
}
