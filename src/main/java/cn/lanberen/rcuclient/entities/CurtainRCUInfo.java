package cn.lanberen.rcuclient.entities;

/**
 * Reply of the curtain gateway (cgiCurtainGW.cgi); gwInfo is filled by the "gatewayInfo" query.
 */
public class CurtainRCUInfo {

    private CurtainInfoEntity gwInfo;

    public CurtainInfoEntity getGwInfo() {
        return gwInfo;
    }
}
