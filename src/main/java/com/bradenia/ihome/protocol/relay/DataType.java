/*
 * Body types a relay packet can carry, each reporting a fixed int id through type() that the
 * encoder switches on to choose the body layout. ConveyData wraps an opaque payload, GidData a
 * family number and PhoneIdData a phone id, while the two login types extend PhoneIdData with
 * credentials or a result.
 */
package com.bradenia.ihome.protocol.relay;

/**
 * 网关镶嵌数据
 * 
 */
public abstract class DataType {
	
	/**
	 * The shown subclasses use ids 0 to 4; TYPE is a static field and not polymorphic, so a
	 * subclass must override type() to report its own id.
	 */
	public abstract int type();
	
	/**
	 * 镶嵌数据
	 * 
	 * @param <T> 数据内容
	 */
	public final static class ConveyData<T> extends DataType {
		
		public final static int TYPE = 0;
		
		private final T data;
		
		public ConveyData(T data){
			this.data = data;
		}
		
		public T getData() {
			return data;
		}

		@Override
		public int type() {
			return TYPE;
		}
	}
	
	public final static class GidData extends DataType {
		
		public final static int TYPE = 1;
		
		private final int gid;
		
		public GidData(int gid){
			this.gid = gid;
		}
		
		public int getGid(){
			return gid;
		}

		@Override
		public int type() {
			return TYPE;
		}
	}
	
	public static class PhoneIdData extends DataType {
		public final static int TYPE = 2;
		
		/**
		 * 手机id
		 */
		private byte[] phoneId;
		
		public PhoneIdData(byte[] phoneId){
			this.phoneId = phoneId;
		}
		
		public byte[] getPhoneId(){
			return phoneId;
		}

		@Override
		public int type() {
			return TYPE;
		}
	}
	
	/**
	 * Although it is a PhoneIdData, type() returns 3, so the encoder writes the login layout
	 * rather than the bare phone id.
	 */
	public static final class LoginRequestData extends PhoneIdData {
		public final static int TYPE = 3;
		
		private final int gid;    //家庭号
		private final String username;
		private final String password;
		
		public LoginRequestData(byte[] phoneId, int gid, String username, String password){
			super(phoneId);
			this.gid = gid;
			this.username = username;
			this.password = password;
		}
		
		public int getGid(){
			return gid;
		}
		
		public String getUsername(){
			return username;
		}
		
		public String getPassword(){
			return password;
		}

		@Override
		public int type() {
			return TYPE;
		}

	}
	
	public static final class LoginResponseData extends PhoneIdData {
		public final static int TYPE = 4;
		
		public enum Result {
			Success,
			Failure
		};
		
		private final Result result;
		
		public LoginResponseData(byte[] phoneId, Result flag){
			super(phoneId);
			this.result = flag;
		}
		
		public Result getResult(){
			return result;
		}
		
		@Override
		public int type() {
			return TYPE;
		}
		
	}
}
