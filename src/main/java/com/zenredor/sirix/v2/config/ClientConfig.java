/*
 * Eagerly built singleton holding the client's login flag, server name and URL, user name, account
 * number, session token, and upper and lower BigDecimal limits. All of these are read and written
 * through plain getters and setters without synchronization.
 */
package com.zenredor.sirix.v2.config;

import java.math.BigDecimal;

public class ClientConfig {

    /**
     * Created when the class loads, so getInstance needs no null check or lock.
     */
    private static ClientConfig instance = new ClientConfig();
    private boolean loggedIn;
    private String serverUrl;
    private String serverName;
    private String userName;
    private String accountNumber;
    private String sessionToken;
    /**
     * Each limit is set on its own; nothing here checks that lower does not exceed upper.
     */
    private BigDecimal upperLimit,lowerLimit;


    /**
     * Text fields start as empty strings and loggedIn starts true. Server name, URL and both
     * limits stay null until their setters run.
     */
    private ClientConfig(){
        userName = "";
        accountNumber = "";
        sessionToken = "";
        loggedIn = true;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setLowerLimit(BigDecimal lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public void setUpperLimit(BigDecimal upperLimit) {
        this.upperLimit = upperLimit;
    }

    public BigDecimal getLowerLimit() {
        return lowerLimit;
    }

    public BigDecimal getUpperLimit() {
        return upperLimit;
    }

    public static ClientConfig getInstance(){
        return instance;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getUserName() {
        return userName;
    }

}
