package com.bradenia.ihome.protocol.gateway.xml.gatewaydatabase;

import com.bradenia.ihome.protocol.gateway.data.GatewayAccount;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 恢复网关数据库消息-响应
 * <pre>
 文本包:
 <ihomegate type="resp">
 <transId>1234567</transId>
 <operation>96</operation>
 <account>
     <accountType>0</accountType>
     <accountId>1</accountId>
     <accountName></accountName>
 </account>
 ......
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.gatewaydatabase.RecoveryGatewayDatabaseRequest}
 */
public class RecoveryGatewayDatabaseResponse extends XmlMessage {
    /**
     * Empty at start; getAccounts returns this live list, so changes made by callers alter the
     * message.
     */
    private List<GatewayAccount> accounts = new ArrayList<GatewayAccount>();
    /**
     * 创建一个以指定的transId为标识的消息
     * @param transId 消息ID
     */
    public RecoveryGatewayDatabaseResponse(int transId) {
        super(transId);
    }

    /**
     * 获取操作类型
     * @return 96
     */
    @Override
    protected int getOperationType() {
        return RecoveryGatewayDatabaseRequest.OPERATION;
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
       
        // Null or empty input throws, and the current list stays unchanged.
        if(accounts == null || accounts.size() ==0){
            throw new IllegalArgumentException("accounts can not be null of it's size can not be zero!");
        }
        // Stores the given list without copying; addAccounts then appends to the caller's list.
        this.accounts = accounts;
    }
    
    /**
     * 添加用户到用户列表中
     * @param account 需要添加的用户
     */
    public void addAccounts(GatewayAccount account) {
        accounts.add(account);
    }
}
