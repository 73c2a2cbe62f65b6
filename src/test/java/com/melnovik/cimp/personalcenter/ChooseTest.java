/*
 * Tests the personal center chooser screens through PersonalTestBase's helpers, each matching a
 * list against the stub's tables and checking the result a row click returns. Area choice runs
 * from province to city to hospital, each click starting the next screen with the chosen areaCid.
 * The tests start that intent themselves and pass results back by hand through receiveResult.
 * Other tests cover departments, sickness kinds and cure stage reached from the profile, the help
 * area picker, and the period chosen step by step or typed in.
 */
package com.melnovik.cimp.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKinds;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindsStringBean;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.personalcenter.activitys.CityActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.CureStageActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.HospitalActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.HospitalSearchActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.OfficeChooseActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.PeriodActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.PeriodActivity2;
import com.melnovik.cimp.ui.personalcenter.activitys.ProvinceActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.PersonInfoActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.SelectHospitalActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.SickKindActivity;
import com.melnovik.cimp.ui.personalcenter.beans.response.OfficeChooseBean;
import com.melnovik.cimp.ui.seek_help.activitys.WriteSeekHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/** Choosing the province and city, the hospital and department, the sickness kind, stage and period, the help area. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTest extends PersonalTestBase {

    @Test
    public void provinceThenCityThenHospital() {
        ProvinceActivity p = start(ProvinceActivity.class, intent(ProvinceActivity.class));
        ListView provinces = (ListView) p.findViewById(R.id.provinceListView);
        // The province list holds one row for each area whose parent is china.
        assertEquals(TestServer.get().findAll("areas", "parentCode", "china").size(), rows(provinces));
        clickRow(provinces, 0);
        Intent toCity = shadowOf(p).getNextStartedActivity();
        // Row 0 is area 110000, passed to the city screen as areaCid.
        assertEquals("110000", toCity.getStringExtra("areaCid"));

        // Robolectric records the started intent without launching it, so the test starts the city
        // screen from it.
        CityActivity c = start(CityActivity.class, toCity);
        ListView cities = (ListView) c.findViewById(R.id.cityListView);
        // The city rows are the areas whose parent code is the chosen province's 110000.
        assertEquals(TestServer.get().findAll("areas", "parentCode", "110000").size(), rows(cities));
        clickRow(cities, 0);
        Intent toHospital = shadowOf(c).getNextStartedActivity();
        // The first city, 110100, is handed on to the hospital screen.
        assertEquals("110100", toHospital.getStringExtra("areaCid"));

        HospitalActivity h = start(HospitalActivity.class, toHospital);
        ListView hospitals = (ListView) h.findViewById(R.id.hospitalListView);
        assertTrue(rows(hospitals) >= 1);
        clickRow(hospitals, 0);
        ShadowActivity sh = shadowOf(h);
        // Result code 20 carries the HospitalBean under hosBean; the department chooser answers
        // with 21 instead.
        assertEquals(20, sh.getResultCode());
        assertEquals("h1", ((HospitalBean) sh.getResultIntent().getSerializableExtra("hosBean")).getHospitalCid());
    }

    @Test
    public void backingOutOfTheHospitalsThenTheCitiesReturnsStepByStep() {
        ProvinceActivity p = start(ProvinceActivity.class, intent(ProvinceActivity.class));
        clickRow((ListView) p.findViewById(R.id.provinceListView), 0);
        Intent toCity = shadowOf(p).getNextStartedActivity();
        CityActivity c = start(CityActivity.class, toCity);
        // The rows call comes before the click; its count is not checked here.
        rows((ListView) c.findViewById(R.id.cityListView));
        clickRow((ListView) c.findViewById(R.id.cityListView), 0);
        Intent toHospital = shadowOf(c).getNextStartedActivity();
        HospitalActivity h = start(HospitalActivity.class, toHospital);

        // Back finishes only the hospital screen; its result is handed to the city screen, which
        // must stay open rather than close too.
        back(h);
        shadowOf(c).receiveResult(toHospital, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        assertFalse(c.isFinishing());
        back(c);
        // The same one-step return is checked between the city and province screens.
        shadowOf(p).receiveResult(toCity, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertFalse(p.isFinishing());
    }

    private static void back(android.app.Activity a) {
        // The back key goes through onKeyDown with a matching ACTION_DOWN event; the assertion
        // shows the screen finishes on it.
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void sicknessKindsOpenBeforeTheInitDataIsStored() throws Exception {
        com.j256.ormlite.dao.Dao<SicknessKindsStringBean, Integer> dao = com.melnovik.cimp.database.DatabaseHelper
                .getInstance(app).getDao(SicknessKindsStringBean.class);
        // The stored kinds are kept so the finally block can put them back after the table is
        // emptied.
        List<SicknessKindsStringBean> stored = dao.queryForAll();
        dao.deleteBuilder().delete();
        try {
            SickKindActivity k = start(SickKindActivity.class, intent(SickKindActivity.class));
            // With the table empty the screen must still open, with an empty list.
            assertEquals(0, ((ListView) k.findViewById(R.id.sickLV)).getAdapter().getCount());
        } finally {
            // Restored in finally so later tests that read kinds find them even if the assertion
            // fails.
            for (SicknessKindsStringBean kinds : stored) {
                dao.create(kinds);
            }
        }
    }

    @Test
    public void hospitalSearchReadsTheCachedHospitalsOfTheArea() {
        HospitalActivity h = start(HospitalActivity.class, intent(HospitalActivity.class).putExtra("areaCid", "110100"));
        // The hospital list for area 110100 is opened first so its hospitals are cached for the
        // search screen.
        rows((ListView) h.findViewById(R.id.hospitalListView));
        HospitalSearchActivity s = start(HospitalSearchActivity.class, intent(HospitalSearchActivity.class).putExtra("areaCid", "110100"));
        ((android.widget.EditText) s.findViewById(R.id.search_keys_ed)).setText("第一");
        // One cached hospital name contains the first key; a name matching none leaves the list
        // empty.
        assertEquals(1, ((ListView) s.findViewById(R.id.search_searchhistory_listview)).getAdapter().getCount());
        ((android.widget.EditText) s.findViewById(R.id.search_keys_ed)).setText("没有的医院");
        assertEquals(0, ((ListView) s.findViewById(R.id.search_searchhistory_listview)).getAdapter().getCount());
    }

    @Test
    public void departmentOfTheHospital() {
        OfficeChooseActivity o = start(OfficeChooseActivity.class, intent(OfficeChooseActivity.class).putExtra("hospitalCid", "h1"));
        ListView offices = (ListView) o.findViewById(R.id.officeListView);
        // The department rows are the offices the stub holds for hospital h1.
        assertEquals(TestServer.get().findAll("offices", "hospitalCid", "h1").size(), rows(offices));
        clickRow(offices, 1);
        // Row 1 is office o2, returned under officeTemp with result code 21.
        assertEquals(21, shadowOf(o).getResultCode());
        assertEquals("o2", ((OfficeChooseBean) shadowOf(o).getResultIntent().getSerializableExtra("officeTemp")).getOfficeCid());
    }

    @Test
    public void sicknessChosenFromTheProfileClearsTheStageAndTheStageIsSaved() {
        // The kinds and stages these screens list come from the stored init data.
        TestServer.storeInitData(app);
        PersonInfoActivity info = start(PersonInfoActivity.class, intent(PersonInfoActivity.class));
        click(info, R.id.sickKindLayout);
        // The screen is started from the intent the profile row click produced, so it opens with
        // the profile's extras.
        SickKindActivity k = start(SickKindActivity.class, shadowOf(info).getNextStartedActivity());
        ListView kinds = (ListView) k.findViewById(R.id.sickLV);
        assertEquals("全部病种", ((SicknessKinds) kinds.getAdapter().getItem(0)).getSickName());
        // Row 0 is an added all-kinds entry, so the list holds one more row than the sicknessKinds
        // table.
        assertEquals(TestServer.table("sicknessKinds").size() + 1, kinds.getAdapter().getCount());
        // Row 1 of the first list and then row 1 of the second list choose sickness kind s2.
        clickRow(kinds, 1);
        clickRow((ListView) k.findViewById(R.id.sickSecondLV), 1);
        assertTrue(TestServer.waitFor(k::isFinishing));
        assertEquals("s2", user.get("sickKindCid"));
        // Choosing a new kind empties the user's stored stage.
        assertEquals("", user.get("stage"));
        assertEquals("乳腺癌", new UserInfoDao(app).findFirst().getSickKindName());
        // The kind cid and name are put back for later tests that read the user's kind.
        user.put("sickKindCid", "s1");
        user.put("sickKindName", "肺癌");

        CureStageActivity s = start(CureStageActivity.class, intent(CureStageActivity.class).putExtra("sickKindCid", "sk2"));
        ListView stages = (ListView) s.findViewById(R.id.stageListView);
        // Sickness kind sk2 has four stages.
        assertEquals(4, rows(stages));
        clickRow(stages, 1);
        assertTrue(TestServer.waitFor(s::isFinishing));
        // Choosing row 1 stores that stage's name for the user.
        assertEquals("化疗期", user.get("stage"));
    }

    @Test
    public void seekHelpAreaIsPickedByProvinceAndCity() {
        TestServer.storeInitData(app);
        WriteSeekHelpActivity w = start(WriteSeekHelpActivity.class, intent(WriteSeekHelpActivity.class));
        // The button's ButterKnife listener shares a static click guard that an earlier test may
        // leave off, so its bound method is called as the listener calls it.
        w.onClick(w.findViewById(R.id.modifyCityBtn));
        Intent toPicker = shadowOf(w).getNextStartedActivity();
        SelectHospitalActivity s = start(SelectHospitalActivity.class, toPicker);
        // The located city appears after loading, so the test waits for its name.
        assertTrue(TestServer.waitFor(() -> "北京市".equals(text(s, R.id.locationName))));
        ListView list = (ListView) s.findViewById(R.id.selectHospitalLV);
        // Row 0 changes with the level: the nationwide entry in the province list, then the
        // whole-province entry once row 2 opens a province's cities.
        assertEquals("全国范围", ((Map<?, ?>) list.getAdapter().getItem(0)).get("areaName"));
        clickRow(list, 2);
        assertEquals("全省范围", ((Map<?, ?>) list.getAdapter().getItem(0)).get("areaName"));
        // Row 1 is the first city of that province; choosing it returns SELECT_AREA_RESULT_CODE.
        clickRow(list, 1);
        ShadowActivity sh = shadowOf(s);
        assertEquals(WriteSeekHelpActivity.SELECT_AREA_RESULT_CODE, sh.getResultCode());
        // The result is handed back by hand; the write screen shows the city's name and keeps its
        // code, 310100, as the view's tag.
        shadowOf(w).receiveResult(toPicker, sh.getResultCode(), sh.getResultIntent());
        assertEquals("上海市", text(w, R.id.locationTV));
        assertEquals("310100", w.findViewById(R.id.locationTV).getTag());
    }

    @Test
    public void seekHelpAreaTakesTheLocatedCityOrAWholeProvince() {
        TestServer.storeInitData(app);
        // getLocation asks the picker to show the located city.
        Intent toPicker = intent(SelectHospitalActivity.class).putExtra("getLocation", true);
        SelectHospitalActivity s = start(SelectHospitalActivity.class, toPicker);
        assertTrue(TestServer.waitFor(() -> "北京市".equals(text(s, R.id.locationName))));
        // Clicking the located name returns its code, 110100, directly.
        click(s, R.id.locationName);
        assertEquals("110100", shadowOf(s).getResultIntent().getStringExtra("areaCode"));

        // A fresh picker on the same intent: row 2 opens a province, and row 0, the whole-province
        // entry, returns the province itself with code 310000 rather than a city's 310100.
        SelectHospitalActivity p = start(SelectHospitalActivity.class, toPicker);
        ListView list = (ListView) p.findViewById(R.id.selectHospitalLV);
        clickRow(list, 2);
        clickRow(list, 0);
        assertEquals("上海", shadowOf(p).getResultIntent().getStringExtra("areaName"));
        assertEquals("310000", shadowOf(p).getResultIntent().getStringExtra("areaCode"));
    }

    @Test
    public void periodIsPickedStepByStep() {
        PeriodActivity p = start(PeriodActivity.class, intent(PeriodActivity.class).putExtra("sickKindCid", "sk1"));
        final android.widget.GridView grid = (android.widget.GridView) p.findViewById(R.id.periodGridView);
        // picks holds the choice for each step; first is the name cell 0 must show at that step,
        // and matching it also shows the grid has reloaded.
        String[] picks = {"T1", "N0", "M1"};
        for (int step = 0; step < 3; step++) {
            final String first = step == 0 ? "T1" : step == 1 ? "N0" : "M0";
            assertTrue(TestServer.waitFor(() -> grid.getAdapter().getCount() > 0
                    && first.equals(((com.melnovik.cimp.ui.personalcenter.beans.response.PeriodBean) grid.getAdapter().getItem(0)).getName())));
            // Worked through: step 0 picks T1, which equals first, so cell 0; step 1 picks N0,
            // cell 0; step 2 picks M1 against first M0, so cell 1.
            int pos = picks[step].equals(first) ? 0 : 1;
            // performItemClick takes a view, so one is built from the adapter for the chosen cell.
            grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
            // Steps 0 and 1 continue with nextStepBtn; step 2 ends with completeBtn.
            click(p, step < 2 ? R.id.nextStepBtn : R.id.completeBtn);
        }
        assertTrue(TestServer.waitFor(p::isFinishing));
        // The three picks are stored joined in order as T1N0M1.
        assertEquals("T1N0M1", user.get("period"));
    }

    @Test
    public void periodTypedInIsSaved() {
        PeriodActivity2 p = start(PeriodActivity2.class, intent(PeriodActivity2.class));
        ((android.widget.EditText) p.findViewById(R.id.periodEdt)).setText("T2N1M0");
        click(p, R.id.saveBtn);
        assertTrue(TestServer.waitFor(p::isFinishing));
        // The typed text is stored as it was entered, without being split into steps.
        assertEquals("T2N1M0", user.get("period"));
    }
}
