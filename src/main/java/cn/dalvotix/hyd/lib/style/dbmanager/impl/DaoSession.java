/*
 * Builds one CartRecordDao and one PromotionRecordDao for a single session over the same
 * SQLiteDatabase, and registers each against its entity class. Each DAO gets its own clone of the
 * master's DaoConfig, so the identity scope set up here belongs to this session alone.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.impl;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one session (see DaoMaster#newSession()) over the cart database.
 */
public class DaoSession extends AbstractDaoSession {
    private final CartRecordDao cartRecordDao;
    private final PromotionRecordDao promotionRecordDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps initIdentityScope from changing the config held by DaoMaster, which other
        // sessions also clone from.
        DaoConfig cartRecordDaoConfig = daoConfigMap.get(CartRecordDao.class).clone();
        cartRecordDaoConfig.initIdentityScope(type);
        DaoConfig promotionRecordDaoConfig = daoConfigMap.get(PromotionRecordDao.class).clone();
        promotionRecordDaoConfig.initIdentityScope(type);
        cartRecordDao = new CartRecordDao(cartRecordDaoConfig, this);
        promotionRecordDao = new PromotionRecordDao(promotionRecordDaoConfig, this);
        // Registering by entity class lets the base session's generic entity calls find the
        // matching DAO.
        registerDao(CartRecord.class, cartRecordDao);
        registerDao(PromotionRecord.class, promotionRecordDao);
    }

    public CartRecordDao getCartRecordDao() {
        return cartRecordDao;
    }

    public PromotionRecordDao getPromotionRecordDao() {
        return promotionRecordDao;
    }
}
