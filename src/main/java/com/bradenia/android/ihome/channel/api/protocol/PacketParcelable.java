/*
 * Carries one gateway message across a binder boundary as a port, a type and a slice of a byte
 * array. writeToParcel packs port and type into one int and writes only the slice, and CREATOR
 * reverses this. A rebuilt object therefore always has offset 0 and a length equal to its array's
 * length. ConnectedChannel builds these for listeners, and BindChannelHelper turns them back into
 * DatagramPackets.
 */
package com.bradenia.android.ihome.channel.api.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public final class PacketParcelable implements Parcelable {
    public final int port;
    
    public final int type;
    
    public final byte[] data;
    
    public final int offset;
    
    public final int length;
    
    public static final Parcelable.Creator<PacketParcelable> CREATOR =
            new Parcelable.Creator<PacketParcelable>() {

        @Override
        public PacketParcelable createFromParcel(Parcel source) {
            int header  = source.readInt();
            // Port comes from the high 16 bits and type from the low 16; for example, header
            // 0x00030001 gives port 3 and type 1.
            int port    = header >>> 16;
            int type    = header & 0xFFFF;
            
            byte[] data = source.createByteArray();
            
            // A null array read back gives length 0 instead of failing.
            int len     = data == null ? 0 : data.length;
            PacketParcelable rval =  new PacketParcelable(port,type,data,0,len);
            
            return rval;
        }

        @Override
        public PacketParcelable[] newArray(int size) {
            return new PacketParcelable[size];
        }
        
    };

    public PacketParcelable(int port, int type, byte[] data, int offset, int length) {
        this.port   = port;
        this.type   = type;
        this.data   = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Port and type must each fit in 16 bits for createFromParcel to recover them unchanged.
        int header  = (this.port << 16) | this.type;
        dest.writeInt(header);
        dest.writeByteArray(this.data, this.offset, this.length);
        
    }

}
