/*
 * Unit tests of InsuranceUtil's price rules, built from wrappers made by plan(). These tests pin
 * down which insurance types take which discount, how missing prices count, and what an empty list
 * gives.
 */
package com.belnofen.ci.android.insuarnce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.dataobject.CarInsuranceDO;
import com.belnofen.ci.dataobject.InsurancePlanDO;
import com.belnofen.ci.dataobject.enums.CarInsuranceType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pricing rules of the price screen: the sale and original totals, and the all-priced check. */
public class InsuranceUtilTest {

    /**
     * The kind and its plan share one code; a null originalPrice stands for a plan that has not
     * been priced yet.
     */
    private static CarInsuranceDOWrapper plan(String code, CarInsuranceType type, Double originalPrice) {
        CarInsuranceDO kind = new CarInsuranceDO();
        kind.code = code;
        kind.type = type;
        CarInsuranceDOWrapper wrapper = new CarInsuranceDOWrapper(kind);
        InsurancePlanDO plan = new InsurancePlanDO();
        plan.code = code;
        plan.originalPrice = originalPrice;
        wrapper.setOriginalPlan(plan);
        return wrapper;
    }

    @Test
    public void saleDiscountsTheCompulsoryAndCommercialPartsKeepsTheTaxAndSkipsUnpricedPlans() {
        List<CarInsuranceDOWrapper> plans = Arrays.asList(plan("jqx", CarInsuranceType.COMP, 950d),
                plan("ccs", CarInsuranceType.TAX, 300d), plan("csx", CarInsuranceType.BIZ, 2500d),
                plan("szx", CarInsuranceType.BIZ, 1100d), plan("dqx", CarInsuranceType.BIZ, null));
        // 950 + 300 + 2500 + 1100 = 4850; the unpriced business plan adds nothing.
        assertEquals(4850, InsuranceUtil.getOriginalPrice(plans), 1e-9);
        // The first rate applies to the compulsory plan (950 × 0.9 = 855), the second to the
        // business plans (2500 × 0.8 = 2000 and 1100 × 0.8 = 880), and the tax stays at 300.
        assertEquals(855 + 300 + 2000 + 880, InsuranceUtil.getSalePrice(plans, 0.9, 0.8), 1e-9);
        // a discount of 0 or less (nothing typed) means the full price
        assertEquals(4850, InsuranceUtil.getSalePrice(plans, 0, -1), 1e-9);
    }

    @Test
    public void allPricedNeedsAPositivePriceOnEveryPlanButTheVehicleTax() {
        // A vehicle-tax plan without a price does not break the check.
        assertTrue(InsuranceUtil.isAllInsuranceHasPrice(Arrays.asList(plan("jqx", CarInsuranceType.COMP, 950d),
                plan("ccs", CarInsuranceType.TAX, null))));
        // A business plan with a null price fails the check.
        assertFalse(InsuranceUtil.isAllInsuranceHasPrice(Arrays.asList(plan("jqx", CarInsuranceType.COMP, 950d),
                plan("csx", CarInsuranceType.BIZ, null))));
        // A price of zero counts as no price.
        assertFalse(InsuranceUtil.isAllInsuranceHasPrice(Arrays.asList(plan("csx", CarInsuranceType.BIZ, 0d))));
        // An empty list passes, since no plan lacks a price.
        assertTrue(InsuranceUtil.isAllInsuranceHasPrice(new ArrayList<CarInsuranceDOWrapper>()));
    }
}
