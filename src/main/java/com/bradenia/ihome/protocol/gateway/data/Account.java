/*
 * Mutable account record holding username, password, new name, alias and granted privilege. Each
 * constructor fills only the fields one kind of request needs and leaves the others null, and
 * every field can still be read or changed through its getter and setter.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * 用户数据
 * 
 * 
 */
public class Account {
    /** 用户名称 */
    private String username;
    /** 用户密码 */
    private String passwd;
    /** 用户新名称 */
    private String newname;
    /** 别名 */
    private String alias;
    /** 授权权限 */
    private Integer grantedPrivilege;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getNewname() {
        return newname;
    }

    public void setNewname(String newname) {
        this.newname = newname;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getGrantedPrivilege() {
        return grantedPrivilege;
    }

    public void setGrantedPrivilege(Integer grantedPrivilege) {
        this.grantedPrivilege = grantedPrivilege;
    }

    public Account(String username, String passwd, String alias, Integer grantedPrivilege) {
        this.username = username;
        this.passwd = passwd;
        this.alias = alias;
        this.grantedPrivilege = grantedPrivilege;
    }

    /**
     * Rename form: only username and newname are set, so passwd, alias and grantedPrivilege stay
     * null.
     */
    public Account(String username, String newname) {
        this.username = username;
        this.newname = newname;
    }

    /**
     * Like the four-argument form, but grantedPrivilege stays null, and newname stays null too.
     */
    public Account(String username, String passwd, String alias) {
        this.username = username;
        this.passwd = passwd;
        this.alias = alias;
    }

    /**
     * Leaves every field null until setters fill them.
     */
    public Account() {
    }

}
