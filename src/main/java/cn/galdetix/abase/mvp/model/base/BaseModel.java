package cn.galdetix.abase.mvp.model.base;

import cn.galdetix.abase.mvp.contract.base.BaseContract;

/**
 * Base of the models that build the network calls.
 */
public class BaseModel implements BaseContract.Model {
}
