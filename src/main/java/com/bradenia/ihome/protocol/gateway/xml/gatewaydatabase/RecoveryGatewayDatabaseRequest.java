package com.bradenia.ihome.protocol.gateway.xml.gatewaydatabase;

import com.bradenia.ihome.protocol.gateway.data.GatewayAccount;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 恢复网关数据库消息-请求
 * <pre>
 文本包:
 <ihomegate type="req">
 <transId>1234567</transId>
 <operation>96</operation>
 <account>
     <accountType>0</accountType>
     <accountId>1</accountId>
     <accountName></accountName>
 </account>
 ......
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.gatewaydatabase.RecoveryGatewayDatabaseResponse}
 */

public class RecoveryGatewayDatabaseRequest  extends XmlMessage {
    /**
     * Operation code 96, shared with RecoveryGatewayDatabaseResponse.
     */
    public final static int OPERATION = 96;

    private final static Random GENERATOR = new Random();
    /**
     * Starts as an empty list and setAccounts rejects null, so getAccounts never returns null.
     */
    private List<GatewayAccount> accounts = new ArrayList<GatewayAccount>();


    /**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
    public RecoveryGatewayDatabaseRequest(int transId) {
        super(transId);
    }

    /**
     * 创建一个以随机生成transId为标识的消息
     */
    public RecoveryGatewayDatabaseRequest() {
        super(GENERATOR.nextInt());
    }

    /**
     * 获取操作类型
     * @return 96
     */
    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    /**
     * 获取账户列表
     * @return 账号列表
     */
    public List<GatewayAccount> getAccounts() {
        return accounts;
    }
    
    /**
     * 设置账号列表
     * @param accounts 需要设置的账号列表 不能为null和为0
     * @throws IllegalArgumentException 列表为null或为空时
     */
    public void setAccounts(List<GatewayAccount> accounts) {
       
        // Null or empty lists throw IllegalArgumentException, and the current list is kept.
        if(accounts == null || accounts.size() ==0){
            throw new IllegalArgumentException("accounts can not be null of it's size can not be zero!");
        }	
    	// Keeps the caller's list itself, so later changes to it show here and addAccounts appends
    	// to it.
    	this.accounts = accounts;
    }
    
    /**
     * 添加用户到用户列表中
     * @param account 需要添加的用户
     */
    public void addAccounts(GatewayAccount account) {
        // Not checked; a null entry is added as is.
        accounts.add(account);
    }

}
