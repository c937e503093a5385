package com.selvovan.gcs.mina;

/**
 * The sonar's MINA connection; the sonar link itself runs in SonarSocket.
 */
public class ConnectionManager {
}
