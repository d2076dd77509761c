/*
 * Robotaxi server environment. For each stage it supplies a default config built from a robotaxi
 * host and a matching logging endpoint. It passes an H5Environment with the same tag to the base
 * class and registers itself with UpdateGateWayEnvManager whenever it is constructed.
 */
package com.cytavel.gateway.enviroment.robotaxi

import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment
import com.cytavel.gateway.basic.environment.EnvConfig
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager
import com.cytavel.gateway.enviroment.BizTypeEnum
import com.cytavel.gateway.enviroment.h5.H5Environment

class RobotaxiEnvironment(envTag: String) : AbstractBaseServerEnvironment("com.cytavel.robotaxi", envTag, H5Environment(envTag)) {

  override fun getDefaultApiUrl(): String {
    return (serverInfo.defaultServerUrl + "/api")
  }

  override fun getDevDefaultConfig(): EnvConfig {
    // Dev has no robotaxi host of its own and reuses the fat host, but it logs to the dev
    // endpoint.
    return EnvConfig.init("https://fat-robotaxi.mobility.example", "", -1, "https://dev-ubt.mobility.example/yukon_logging")
  }

  override fun getFatDefaultConfig(): EnvConfig {
    return EnvConfig.init("https://fat-robotaxi.mobility.example", "", -1, "https://fat-ubt.mobility.example/yukon_logging")
  }

  override fun getUatDefaultConfig(): EnvConfig {
    return EnvConfig.init("https://uat-robotaxi.mobility.example", "", -1, "https://uat-ubt.mobility.example/yukon_logging")
  }

  /**
   * This returns the same values as getUatDefaultConfig.
   */
  override fun getVUatDefaultConfig(): EnvConfig {
    return EnvConfig.init("https://uat-robotaxi.mobility.example", "", -1, "https://uat-ubt.mobility.example/yukon_logging")
  }

  override fun getPreDefaultConfig(): EnvConfig {
    return EnvConfig.init("https://pre-robotaxi.mobility.example", "", -1, "https://pre-ubt.mobility.example/yukon_logging")
  }

  override fun getProDefaultConfig(): EnvConfig {
    return EnvConfig.init("https://robotaxi.mobility.example", "", -1, "https://ubt.mobility.example/yukon_logging")
  }

  fun idEnableWebContentsDebugging(): Boolean {
    // This uses exact, case-sensitive matching, so only "dev", "devTest" and "fat" return true,
    // and any other tag returns false.
    return ("dev" == envTag || "devTest" == envTag || "fat" == envTag)
  }

  override fun getBusinessType(): String {
    return BizTypeEnum.ROBOTAXI.bizType
  }

  init {
    // Registration runs inside the constructor, so creating an instance is enough to register it
    // with the manager.
    UpdateGateWayEnvManager.getInstance().registerEnv(this)
  }

}
