/*
 * Channel over an established ProxySession that serves local apps through a binder messenger. Apps
 * register as Clients in a list whose entries are never removed, so each app keeps port index plus
 * 255 for the channel's life. Packets from the session are posted to one dispatcher thread and
 * routed by their app port: 0 means a report routed by aid through the devices table, the high bit
 * means reserved, and anything else goes to the client at that port. A client whose listener
 * throws RemoteException has its listener cleared until it registers again.
 */
package com.bradenia.android.ihome.channel.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.util.SparseArray;

import com.bradenia.android.ihome.channel.api.IMessageListener;
import com.bradenia.android.ihome.channel.api.IMessenger;
import com.bradenia.android.ihome.channel.api.protocol.PacketParcelable;
import com.bradenia.ihome.protocol.asp.Attribute;
import com.bradenia.ihome.protocol.asp.Packet;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectedChannel extends Channel implements ListenersManager
{
    private final static Logger LOG = LoggerFactory.getLogger(ConnectedChannel.class); 
    
    
   
    /**
     * Converts between list index and client port: the first client gets port 255, the third gets
     * 257.
     */
    private final static int CLIENT_PORT_OFFSET = 255;
    
    final ProxySession mSession;
    
    final IMessengerImpl mMessenger;
    
    final Context mAppContext;

    /**
     * Maps a device aid to an app name; guarded by its own monitor, separate from mClients.
     */
    final SparseArray<String> mDevicesTable;
    
    /**
     * Index plus CLIENT_PORT_OFFSET is a client's port, so entries are only ever appended or have
     * their listener cleared.
     */
    final ArrayList<Client> mClients;
    
    /**
     * A single looper thread, so packets are delivered one at a time in the order the session
     * received them.
     */
    private final HandlerThread dispathcerThread;
    private final Handler dispatcher;
    
    public ConnectedChannel(ProxySession session, Context context) throws IOException
    {
        this.mSession       = session;
        this.mMessenger     = new IMessengerImpl(this);
        this.mAppContext    = context.getApplicationContext();
        this.mDevicesTable  = new SparseArray<String>();
        this.mClients       = new ArrayList<Client>();
        
        this.dispathcerThread   = new HandlerThread("ConnectedChannel-dispatcher");
        // The thread must be started before getLooper returns a looper for the Handler.
        this.dispathcerThread.start();
        this.dispatcher         = new Handler(this.dispathcerThread.getLooper());
        
        // Installed last so that no packet can reach DispatcherReceiver before dispatcher is
        // assigned.
        session.setReceiver(new DispatcherReceiver());
    }

    @Override
    public int getStatus()
    {
        // Only LAN or server relay are reported; this class never reports CONNECTING or
        // CONNECTED_PUNCH_HOLE.
        return mSession instanceof LanSession ? CONNECTED_LAN
                : CONNECTED_SERVER_RELAY;
    }

    @Override
    public IMessenger getMessenger()
    {
        return mMessenger;
    }

    @Override
    public Account getAccount()
    {
        return mSession.getAccount();
    }

    @Override
    protected void close()
    {
        // The messenger is marked closed first so that binder calls arriving during teardown are
        // refused rather than reaching a disconnected session; quitting the thread then drops any
        // packets still queued.
        this.mMessenger.close();
        this.mSession.disconnect();
        
        this.dispathcerThread.quit();
        
    }
    
    void send(byte[] packet) throws IOException{
        
        // An IOException reaches IMessengerImpl.send, which reports it as result 1.
        this.mSession.write(packet);
        
    }

    /**
     * Looks up appname under the list lock; a repeat registration replaces the listener and keeps
     * the old port. Otherwise the client is appended and its port is the list size before the
     * append plus 255. For example, with two clients present a new app gets port 257.
     */
    @Override
    public int addListener(IMessageListener listener, String appname) {
    
        
        
        final ArrayList<Client> clients = this.mClients;
        final int size;
        
        synchronized (clients) {
            size    = clients.size();
            
            for(int i=0;i<size;i++){
                final Client c  = clients.get(i);                
                if(c.pkgname.equals(appname)){
                    
                    LOG.debug("This plugIn app("+appname+") register again!:  listener=["+listener+"]  old listener=["+c.listener);
                    c.listener = listener;
                    return i+CLIENT_PORT_OFFSET;
                }
            }
            
            clients.add(new Client(appname, listener));   
        }
         
         LOG.debug("addListener:  appname=["+appname+"]  port=["+(size+CLIENT_PORT_OFFSET)+"]  IMessageListener=["+listener+"]");
        
         // Uses the size captured under the lock, so the port matches the slot just appended even
         // if others register concurrently.
         return size+CLIENT_PORT_OFFSET;
    }
    
    /**
     * Clears the listener and stops at the first match; names are unique because addListener
     * reuses an existing slot. A later addListener with the same name therefore gets its old port
     * back.
     */
    @Override
    public void removeListener(String appname) {
        
        final ArrayList<Client> clients = this.mClients;
        
        synchronized (clients) {
            
            for(int i=clients.size()-1;
                    i>=0; i--){
                final Client c  = clients.get(i);
                
                // we keep the set of local clients fixed
                if(c.pkgname.equals(appname)){
                    c.listener = null;
                    break;
                }
            }
            
        }
        
    }
    
    /**
     * Returns the client whose index is port minus 255, or null past the end of the list. For
     * example, port 256 gives index 1, which is the second client if at least two are registered.
     * The returned client's listener may be null.
     */
    @Override
    public Client getListenerByPort(int port) {
        
        final ArrayList<Client> clients     = this.mClients;
        final Client            rval;
        
        final int index = port - CLIENT_PORT_OFFSET;
        
        synchronized (clients) {
            if(clients.size()> index){
            rval    = clients.get(index);
            }else{
                rval    = null;
            }
        }
        
        LOG.debug("getListenerByPort:  port=["+port+"] index=["+index+"]  client=["+rval+"]");
        
        return rval;
    }
    
    /**
     * Two steps: aid to app name under the table lock, then a linear search of clients by name
     * under the list lock. It returns null if the aid is unmapped or the name never registered.
     */
    @Override
    public Client getListenerByAid(int aid) {
        final String pkgName;
        synchronized (mDevicesTable) {
            pkgName =mDevicesTable.get(aid);
        }

        LOG.debug("getListenerByAid:  pkgName=["+pkgName+"]");
        if(pkgName != null){
            synchronized (mClients) {

                for(Client c : mClients){
                    if(c.pkgname.equals(pkgName)){
                        return c;
                    }
                }
            }
        }
        
        return null;
    }

    public void registerDevicesTable(int aid, String appname) {
        synchronized (mDevicesTable) {
            // A repeated aid replaces the earlier app name, so the last registration wins.
            mDevicesTable.put(aid, appname);
             LOG.info("++++++++++++++mDevicesTable="+mDevicesTable.get(aid));
        }
        
    
    }
    
    public void unregisterDevicesTable(int aid){
        synchronized (mDevicesTable) {
            mDevicesTable.remove(aid);
        }
    }
    
    /**
     * Binder object handed to other apps. It refers to the channel only weakly and refuses work
     * after close sets mClosed.
     */
    private static class IMessengerImpl extends IMessenger.Stub{
        
        private final WeakReference<ConnectedChannel> mRelayer;
        private volatile boolean mClosed;
        
        {
            mClosed = false;
        }
        public IMessengerImpl(ConnectedChannel relayer) throws IOException {
            
            mRelayer    = new WeakReference<ConnectedChannel>(relayer);
            
        }
        
        /**
         * Returns 0 when closed or when the channel has been collected; otherwise it returns the
         * port assigned by addListener.
         */
        @Override
        public int registerListener(IMessageListener listener, String pkgName) throws RemoteException {
                
             LOG.trace("register listener: listener=["+listener+"]  mClosed="+ mClosed+"]");
            
            int rval;
            final ConnectedChannel relayer  = this.mRelayer.get();
            
            // we must check both closed and relayer
            if(mClosed || relayer == null){
                rval    = 0;
            }else{
                rval    = relayer.addListener(listener, pkgName);
            }
            
            return rval;
        }

        /**
         * Silently ignored once closed or when the channel is gone.
         */
        @Override
        public void unregisterListener(String pkgName) throws RemoteException {
            
            LOG.trace("unregister listener: listener=["+pkgName+"]  mClosed="+ mClosed+"]");
            
            if(!mClosed){
                final ConnectedChannel relayer  = this.mRelayer.get();
                
                if(relayer != null){
                    relayer.removeListener(pkgName);
                }
            }
            
        }

        /**
         * Returns 0 on success and 1 when closed, when the channel is gone, or when the write
         * throws IOException.
         */
        @Override
        public int send(byte[] msgToGateway) throws RemoteException {
            
            int rval    = 1;
            
            if(!mClosed){

                ConnectedChannel relayer  = this.mRelayer.get();
                
                if(relayer != null){
                    try {
                        relayer.send(msgToGateway);
                        
                        rval    = 0;
                        
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    rval    = 1;
                }
            }
            
            return rval;
        }
        
        public void close(){
           
            mClosed = true;
            
        }
    }
    
    /**
     * Receives packets from the session and moves each one onto the dispatcher thread before
     * routing it.
     */
    private class DispatcherReceiver implements ProxySession.Receiver{

        @Override
        public void onReceive(final Packet packet) {
            
            // in case of some bad packets
            ConnectedChannel.this.dispatcher.post(new Runnable() {
                
                @Override
                public void run() {
                    // Any exception is caught so that one malformed packet does not end the
                    // dispatcher thread and stop later deliveries.
                    try{
                        // For example, app port 0 goes to the report handler, 0x8001 to the
                        // reserved handler, and 256 to the second registered client.
                        int clientOffset    = packet.getHeader().getAppPort();
                        
                        if(clientOffset == 0){
                            
                            handleReportMessage(packet);
                            
                        }else if((clientOffset & 0x8000) != 0){
                            
                            handleReserveMessage(packet);
                            
                        }else{
                            
                            handleNormalMessage(packet);
                        }
                        
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * A report needs exactly two attributes, data (type 0) and aid (type 1); any other type
         * throws and the packet is dropped by the catch in run. The data slice is delivered with
         * the service port and type 0 to the client that owns the aid.
         */
        private void handleReportMessage(Packet packet){
            Attribute.DataAttribute data = null;
            Attribute.AidAttribute aid = null;

            if(packet.getAttrList().size()!=2){
                throw new IllegalArgumentException(packet.toString());
            }

            for (Attribute attr : packet.getAttrList()) {

                switch (attr.type()){
                    // data attribute
                    case 0:
                        data= (Attribute.DataAttribute)attr;
                        break;

                    // aid attribute
                    case 1:
                        aid= (Attribute.AidAttribute)attr;
                        break;

                    default:
                        throw new IllegalArgumentException(packet.toString());
                }
            }

            Client client= getListenerByAid((int)aid.getAid());
            if(client!=null){
                IMessageListener listener = client.listener;

                if(listener!=null){
                    try {
                        listener.onReceive(new PacketParcelable(packet.getHeader().getServicePort(), 0
                                ,data.getValue()
                                ,data.getDataIndex()
                                ,data.getDataLen()));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // The client is treated as gone: later packets skip it until the app
                        // registers again and addListener sets a new listener.
                        client.listener=null;
                    }
                }else{
                    // A client with no listener only produces a log line, and only when the header
                    // level is above 0; the packet is not delivered.
                    if(packet.getHeader().getLevel()>0){
                        String appPkgName = client.pkgname;

                        if(appPkgName!=null){
                            LOG.error("App pkg Unimplements !!!");
                        }
                    }
                }
            }
        }
        
        /**
         * Reserved packets are only logged and then dropped.
         */
        private void handleReserveMessage(Packet packet){
            
            LOG.error("dispatch to Reserve packet {}", packet);
            
            return ;
        }


        /**
         * A normal packet needs exactly one attribute. A data attribute becomes a type 0 message
         * carrying its slice, and an ack attribute becomes a type 1 message with the four bytes
         * 0,0,0,1. The message goes to the client whose port equals the header's app port.
         */
        private void handleNormalMessage(Packet packet){
            
            LOG.debug("dispatch to normal packet {}", packet);
            
            final List<Attribute> attrs = packet.getAttrList();
            
            if(attrs.size()!=1){
                String s= packet.toString();
                throw new IllegalArgumentException(s);
            }
            
            final Attribute attr = attrs.get(0);
            final PacketParcelable pp;
            final int servicePort= packet.getHeader().getServicePort();
            
            switch (attr.type()){
            
                // data attribute
                case 0:{
                    
                    Attribute.DataAttribute da=(Attribute.DataAttribute)attr;
                    byte[] value = da.getValue();
                    int dataIndex =da.getDataIndex();
                    int dataLen =da.getDataLen();
                    pp= new PacketParcelable(servicePort, 0,value,dataIndex,dataLen);
                    
                    break;
                }
                
                // ack attribute
                case 2:{
                    byte[] array =new byte[4];
                    array[3]=1;
                    pp= new PacketParcelable(servicePort, 1,array,0,array.length);
                    break;
                }
                
                default:{
                    String s= "unknown attribute type, packet "+ packet.toString();
                    throw new IllegalArgumentException(s);
                }
           
            }
            

            final Client c  = getListenerByPort(packet.getHeader().getAppPort());
            
            if(c != null){
            	
                final IMessageListener l    = c.listener;
                
                if(l != null){
                    try {
                        l.onReceive(pp);
                    } catch (RemoteException e) {
                        
                        e.printStackTrace();
                        // Cleared for the same reason as in reports, so later packets to this port
                        // are dropped until the app registers again.
                        c.listener  = null;
                    }
                    
                    return;
                }
                
            }
            
            // Reached when no client has this port or its listener is null; the packet is dropped.
            LOG.debug("Can not find IMessageListener:  client=["+c+"]");
            
        }
        
        
    }
}
