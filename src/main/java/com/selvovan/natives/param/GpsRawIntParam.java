package com.selvovan.natives.param;

public class GpsRawIntParam {
    public long time_usec;	//	Timestamp (UNIX Epoch time or time since system boot). The receiving end can infer timestamp format (since 1.1 Jan 1970 or since system boot) by checking for the magnitude the number.
    public int fix_type;	//	0-1: no fix, 2: 2D fix, 3: 3D fix. Some applications will not use the value of this field unless it is at least two, so always correctly fill in the fix.
    /**
     * Divide by 1e7 for degrees, for example 314159265 is 31.4159265 degrees.
     */
    public int lat;	    //	Latitude in 1E7 degrees
    public int lon;		//	Longitude in 1E7 degrees
    /**
     * 12345 means 12.345 m.
     */
    public int alt;		//	Altitude (AMSL) in 1E3 meters
    /**
     * UINT16_MAX is 65535; check for it before scaling to metres.
     */
    public int eph;		//	GPS HDOP horizontal dilution of position in cm (m*100). If unknown, set to: UINT16_MAX
    public int epv;		//	GPS VDOP vertical dilution of position in cm (m*100). If unknown, set to: UINT16_MAX
    public int vel;		//	GPS ground speed (m/s * 100). If unknown, set to: UINT16_MAX
    /**
     * 9000 means 90.00 degrees, a movement toward east.
     */
    public int cog;		//	Course over ground (NOT heading, but direction of movement) in degrees * 100, 0.0..359.99 degrees. If unknown, set to: UINT16_MAX
    public int satellites_visible;	//	Number of satellites visible. If unknown, set to 255
}
