package com.melnovik.cimp;

public final class R {

    public static final class id {
        public static final int addlink_url_iv = 2131559082;
        public static final int address_left = 2131558789;

        public static final int adimg_four = 2131559138;
        public static final int adimg_one = 2131559135;
        public static final int adimg_three = 2131559137;
        public static final int adimg_two = 2131559136;

        public static final int adverseReactionCheckItem = 2131559186;
        public static final int adviceContent = 2131559882;
        public static final int adviceImage = 2131559880;
        public static final int adviceListView = 2131558833;
        public static final int adviceName = 2131559881;

        public static final int ageLayout = 2131558525;

        public static final int ageTxt = 2131558526;
        public static final int al1region = 2131559529;
        public static final int al1regionTv = 2131559530;
        public static final int alert_message = 2131559412;
        public static final int allComentLinea = 2131559968;
        public static final int allPostListView = 2131559516;
        public static final int all_group_buy_address = 2131560049;
        public static final int all_group_buy_count = 2131560051;

        public static final int all_group_buy_distance = 2131560048;
        public static final int all_group_buy_name = 2131560047;
        public static final int all_group_buy_pic = 2131560046;
        public static final int all_group_buy_price = 2131560050;
        public static final int all_hosptial_tv = 2131559351;
        public static final int all_layout = 2131558464;
        public static final int all_layout_main_sickness_relative = 2131559837;

        public static final int all_offices_tv = 2131559353;
        public static final int anonymityImg = 2131558915;
        public static final int anonymousPhotoImg = 2131558501;
        public static final int anonymous_send_iv = 2131559077;
        public static final int anticipate = 2131558455;
        public static final int anticipateOvershoot = 2131558456;
        public static final int appTitle = 2131559518;
        public static final int appTitleLayout = 2131559568;

        public static final int app_size_title = 2131559336;

        public static final int app_version_tv = 2131559335;
        public static final int btn_update_app_rightnow = 2131559337;
        public static final int apply_msg_tv = 2131559614;
        public static final int areaLayout = 2131558653;
        public static final int areaName = 2131559765;
        public static final int areaTextView = 2131558767;
        public static final int arrow = 2131559177;

        public static final int articleImageView = 2131559677;
        public static final int askAirlinesForHelpLinear = 2131559540;
        public static final int askAssistantForHelpLinear = 2131559539;
        public static final int atLayout = 2131560033;
        public static final int authenticationDoctorCountTv = 2131558778;
        public static final int authorityListView = 2131558507;
        public static final int auto_focus = 2131558401;
        public static final int availableConsultingNumTv = 2131559542;
        public static final int avatar = 2131559433;
        public static final int avatar_container = 2131559432;

        public static final int back = 2131558518;
        public static final int backBtn = 2131558479;
        public static final int backImageView = 2131560039;
        public static final int backImg = 2131559153;
        public static final int backLinear = 2131558717;
        public static final int backStepBtn = 2131558983;

        public static final int backTv = 2131560081;

        public static final int backgroundBlurImg = 2131558732;
        public static final int backgroundWhiteImg = 2131558733;
        public static final int baseListView = 2131559205;
        public static final int baseWebView = 2131558517;
        public static final int bind_account_confirm_btn = 2131558544;
        public static final int bind_getsms_iv = 2131558542;
        public static final int bind_phone_edt = 2131558540;
        public static final int bind_sms_verification_edt = 2131558541;
        public static final int birthdayLayout = 2131558991;
        public static final int birthdayTxt = 2131558992;
        public static final int blankView = 2131558516;
        public static final int bmapView = 2131559407;
        public static final int bodySurfaceAreaLayout = 2131558529;

        public static final int bodySurfaceAreaTxt = 2131558530;
        public static final int bootomTabLinear = 2131558746;

        public static final int bottom = 2131558423;
        public static final int bottomLayout = 2131558816;
        public static final int bounce = 2131558457;
        public static final int btn1 = 2131560060;
        public static final int btn2 = 2131560061;
        public static final int btnAddTask = 2131559108;
        public static final int btnAttention = 2131558997;
        public static final int btnCancel = 2131559718;
        public static final int btnContinueTask = 2131559110;
        public static final int btnPauseTask = 2131559109;
        public static final int btnRecommend = 2131558998;

        public static final int btnRegister = 2131558996;
        public static final int btnSubmit = 2131559720;
        public static final int btn_cancel = 2131559413;
        public static final int btn_complaints = 2131559627;
        public static final int btn_complete = 2131559386;
        public static final int btn_diseases = 2131558840;
        public static final int btn_end = 2131559102;
        public static final int btn_evaluation = 2131559628;
        public static final int btn_evaluation_submit = 2131558865;
        public static final int btn_experts = 2131558726;
        public static final int btn_location_send = 2131559406;

        public static final int btn_mar_save = 2131558903;
        public static final int btn_medical_record_save = 2131558914;
        public static final int btn_more = 2131559488;
        public static final int btn_ok = 2131559414;

        public static final int btn_patient_info_save = 2131558897;
        public static final int btn_payment = 2131558971;
        public static final int btn_press_to_speak = 2131559478;
        public static final int btn_receive = 2131558676;
        public static final int btn_remind = 2131559101;
        public static final int btn_reservation = 2131559057;
        public static final int btn_send = 2131559487;
        public static final int btn_set_mode_keyboard = 2131559477;
        public static final int btn_set_mode_voice = 2131559476;

        public static final int bubble = 2131559441;
        public static final int button1 = 2131559833;
        public static final int buyTv = 2131559672;
        public static final int camera = 2131559698;
        public static final int cancel = 2131559342;
        public static final int cancelBtn = 2131558987;

        public static final int cancelGroup = 2131559212;
        public static final int cancelHelpBtn = 2131559786;

        public static final int cancelNotice = 2131559216;
        public static final int cancel_imageview = 2131559334;
        public static final int cancelsendPostTv = 2131559075;
        public static final int canelBtn = 2131559700;
        public static final int cannelBtn = 2131559147;
        public static final int cardContentLinear = 2131559200;
        public static final int cardContentTv = 2131559203;
        public static final int cardImg = 2131559202;
        public static final int casehiskindNameTv = 2131559282;
        public static final int cashGift = 2131559580;
        public static final int cashGiftLayout = 2131559579;

        public static final int cashGiftTxt = 2131559581;
        public static final int categoryLV = 2131558701;
        public static final int cbLoopViewPager = 2131559727;
        public static final int cb_alipay = 2131558970;
        public static final int cb_index_picture_carousel = 2131559632;
        public static final int cb_integral = 2131558966;
        public static final int cb_item_tag = 2131558402;

        public static final int cb_wechat = 2131558968;
        public static final int center = 2131558424;
        public static final int centerLayout = 2131559829;

        public static final int center_horizontal = 2131558425;
        public static final int center_iv = 2131559806;
        public static final int center_vertical = 2131558426;
        public static final int changCauseTxt = 2131559729;
        public static final int changeHelperBtn = 2131559783;
        public static final int chartHaveMoreTv = 2131559897;
        public static final int chartLinear = 2131559821;

        public static final int chartTipCloseTv = 2131559339;
        public static final int chartTipViewPager = 2131559338;
        public static final int chartTitleLinear = 2131559822;
        public static final int chat_container_rl = 2131558545;
        public static final int chat_group_master_label_tv = 2131558565;
        public static final int chat_group_members_gv = 2131558563;
        public static final int chat_group_name_label_tv = 2131558564;
        public static final int chat_group_quote_btn = 2131558568;
        public static final int chat_group_reminder__iv = 2131558567;

        public static final int chat_group_reminder__tv = 2131558566;
        public static final int chat_menu_container = 2131559470;
        public static final int chat_msglist_smlv = 2131558569;
        public static final int chat_swipe_layout = 2131559416;
        public static final int chatting_content_iv = 2131559455;
        public static final int chatting_length_iv = 2131559458;
        public static final int chatting_size_iv = 2131559457;
        public static final int chatting_status_btn = 2131559459;
        public static final int chatting_video_data_area = 2131559456;
        public static final int checkEarlierReplyTv = 2131559191;
        public static final int checkMedicalDoctorLinear = 2131558854;

        public static final int checkMedicalDoctorTxt = 2131558855;
        public static final int checkMedicalHospitalLinear = 2131558849;
        public static final int checkMedicalHospitalTxt = 2131558850;
        public static final int checkMedicalOfficeLinear = 2131558851;
        public static final int checkMedicalOfficeTxt = 2131558853;
        public static final int checkMedicalPathologicDiagnosisEdt = 2131558856;
        public static final int checkMedicalTimeLinear = 2131558847;
        public static final int checkMedicalTimeTxt = 2131558848;
        public static final int checkMedicalTitleTxt = 2131558852;
        public static final int check_has_clipbroad_link_tips_tv = 2131559389;
        public static final int checkedImageView = 2131560044;
        public static final int chooseGroup = 2131559210;
        public static final int circleImageView = 2131559194;
        public static final int circleimageview = 2131559223;
        public static final int city = 2131559141;
        public static final int cityLV = 2131558657;
        public static final int cityListView = 2131558585;
        public static final int cityName = 2131559213;
        public static final int cityTV = 2131559734;
        public static final int civ_course_user_head = 2131559905;
        public static final int civ_doctor_photo = 2131558666;
        public static final int civ_message_head = 2131559997;
        public static final int civ_patient_head = 2131559039;
        public static final int civ_patient_photo = 2131558839;
        public static final int civ_photo = 2131559993;
        public static final int clamp = 2131558445;
        public static final int clearInputImg = 2131560084;
        public static final int clearNotice = 2131559215;
        public static final int clearcacheLayout = 2131559093;
        public static final int clearcacheTxt = 2131559094;
        public static final int clickLinear = 2131559849;
        public static final int clickRefreshTv = 2131559850;
        public static final int clickRemove = 2131558435;
        public static final int click_remove = 2131558634;
        public static final int clip_horizontal = 2131558427;
        public static final int clip_vertical = 2131558428;

        public static final int close = 2131558440;

        public static final int closeImageView = 2131560030;
        public static final int closeTv = 2131559327;
        public static final int collectName = 2131559676;

        public static final int columnLV = 2131559349;

        public static final int columnName = 2131559726;
        public static final int commentCount = 2131558936;
        public static final int commentListLayout = 2131558939;
        public static final int commentListView = 2131558940;
        public static final int commentPostContentEdt = 2131558916;
        public static final int commonFailTxt = 2131558592;
        public static final int commonFailView = 2131558685;
        public static final int commonNoDataTxt = 2131559226;
        public static final int commonNoDataView = 2131559225;
        public static final int common_img_show = 2131559224;
        public static final int completeBtn = 2131558986;
        public static final int conditionLinear = 2131559898;
        public static final int confirm = 2131559343;
        public static final int confirmBtn = 2131558720;

        public static final int confirmRewardBtn = 2131559376;
        public static final int constants_add_group_layout = 2131558631;
        public static final int constants_doctor_manage_group_name_tv = 2131559253;
        public static final int constants_doctor_manage_img = 2131559252;
        public static final int consultContentTxt = 2131558607;
        public static final int consultDescribeContentEdt = 2131558629;
        public static final int consultDetailsTime = 2131558605;
        public static final int consultGoMaintainLinear = 2131558621;
        public static final int consultGoMaintainTxt = 2131558623;
        public static final int consultHospitalTxt = 2131558614;
        public static final int consultImgGridView = 2131558608;
        public static final int consultLevelTxt = 2131558612;
        public static final int consultOfficeTxt = 2131558613;
        public static final int consultPeopleAge = 2131558626;
        public static final int consultPeopleName = 2131558610;
        public static final int consultPeoplePhoto = 2131558624;
        public static final int consultPeopleSex = 2131558625;
        public static final int consultPeopleSickKind = 2131558627;
        public static final int consultPeopleStage = 2131558628;
        public static final int consultReplyListView = 2131558615;
        public static final int consultSexTxt = 2131558611;
        public static final int consultSubmitBtn = 2131558630;
        public static final int contactHelper = 2131559784;
        public static final int contact_list = 2131559425;
        public static final int contacts = 2131559777;

        public static final int contactsAddBtn = 2131558708;
        public static final int contactsBackBtn = 2131558707;
        public static final int contactsDoctorFriendListView = 2131558814;
        public static final int contactsDoctorFriendNum = 2131559250;
        public static final int contactsDoctorHeaderImg = 2131559240;
        public static final int contactsDoctorHospital = 2131559242;
        public static final int contactsDoctorLevel = 2131559243;
        public static final int contactsDoctorName = 2131559241;
        public static final int contactsDoctorOffice = 2131559244;
        public static final int contactsDoctorOfficeName = 2131559249;
        public static final int contactsHeaderImg = 2131559608;
        public static final int contactsLetterBtn = 2131558807;
        public static final int contactsManageBtn = 2131558810;
        public static final int contactsMyFriend = 2131559245;
        public static final int contactsName = 2131559180;
        public static final int contactsPatientKind = 2131559300;
        public static final int contactsPatientName = 2131559299;
        public static final int contactsPatientRole = 2131559302;
        public static final int contactsPatientStep = 2131559301;
        public static final int contactsPhone = 2131559181;

        public static final int contacts_doctor_group_name_ed = 2131559166;
        public static final int contacts_doctor_pull_refresh_view = 2131558813;
        public static final int contacts_holder = 2131558403;
        public static final int contacts_search_layout = 2131558709;
        public static final int contactscancleBtn = 2131559809;
        public static final int content = 2131558745;
        public static final int content1 = 2131559341;
        public static final int contentClassifyTv = 2131559846;
        public static final int contentClassifyTvBgImg = 2131559845;
        public static final int contentDes = 2131559841;
        public static final int contentFlagTv = 2131559847;
        public static final int contentFrameLayout = 2131559870;
        public static final int contentImg = 2131559839;
        public static final int contentLinear = 2131558869;
        public static final int contentTagGrid = 2131559844;
        public static final int contentTitle = 2131559840;
        public static final int content_container = 2131559424;
        public static final int content_head_layout = 2131558794;
        public static final int content_item_layout = 2131559251;
        public static final int content_layout = 2131558800;
        public static final int coverTv = 2131559673;
        public static final int coverView = 2131558815;
        public static final int createchatgroup_contacts_lv = 2131559519;

        public static final int createchatgroup_friendsgrouplist_elv = 2131559520;
        public static final int creategroup_hosipital = 2131559309;
        public static final int creategroup_select_v = 2131559296;
        public static final int creategroup_workContactsPatientKind = 2131559304;
        public static final int creategroup_workContactsPatientName = 2131559303;
        public static final int creategroup_workContactsPatientRole = 2131559306;
        public static final int creategroup_workContactsPatientStep = 2131559305;
        public static final int creategroup_workPatientContactsHeaderImg = 2131559297;
        public static final int creategroupchat_doctor_count_tv = 2131559314;
        public static final int crg_mar_drug_effects = 2131558901;
        public static final int curPeriodMedicineTv = 2131559263;
        public static final int cureStageLayout = 2131558993;

        public static final int cureStageTxt = 2131558994;
        public static final int currentPharmacyPhasesET = 2131558578;

        public static final int currentPharmacyPhasesLayout = 2131558577;
        public static final int customEditText = 2131560083;
        public static final int dateTv = 2131559874;
        public static final int date_tv = 2131559679;
        public static final int day = 2131559953;
        public static final int dayTv = 2131559254;
        public static final int decelerate = 2131558458;

        public static final int decode = 2131558404;
        public static final int decode_failed = 2131558405;
        public static final int decode_succeeded = 2131558406;
        public static final int dector_friends_letter_tv = 2131560071;
        public static final int delPostBtn = 2131558934;
        public static final int deleteBtn = 2131559184;
        public static final int deleteTv = 2131559260;
        public static final int delete_person_name_tv = 2131559739;
        public static final int descCannelBtn = 2131558648;
        public static final int descSaveBtn = 2131558649;
        public static final int deschideEdt = 2131558650;
        public static final int detail_indicator_child_name_tv = 2131559319;
        public static final int detail_indicator_child_unit_tv = 2131559324;
        public static final int detail_indicator_child_value_tv = 2131559323;
        public static final int detail_indicator_group_name_tv = 2131559326;
        public static final int diagnosisDateLayout = 2131558536;
        public static final int diagnosisDateTxt = 2131558537;

        public static final int diagnosisDoctorLayout = 2131558575;
        public static final int diagnosisDoctorTxt = 2131558576;
        public static final int diagnosisGridView = 2131558583;
        public static final int diagnosisHospitalLayout = 2131558573;
        public static final int diagnosisHospitalTxt = 2131558574;
        public static final int dialogLinear = 2131560080;
        public static final int dialog_clip_to_et_tv = 2131559390;
        public static final int difficultEt = 2131559174;
        public static final int diseaseItemReplyLinear = 2131559272;
        public static final int diseaseSearchLayout = 2131559526;
        public static final int diseaseTipTv = 2131559096;
        public static final int diseaselSearchTv = 2131559527;
        public static final int diseasesIv = 2131560023;
        public static final int diseasesTv = 2131560024;
        public static final int display_belong_city_name_tv = 2131559749;
        public static final int display_belong_role_tv = 2131559750;
        public static final int display_name_tv = 2131559748;
        public static final int divider = 2131560031;
        public static final int doctor = 2131559179;
        public static final int doctorAdviceBtn = 2131559887;
        public static final int doctorAdviceLayout = 2131559523;
        public static final int doctorCardLayout = 2131558647;
        public static final int doctorContacts = 2131559808;
        public static final int doctorCountTv = 2131559697;
        public static final int doctorGoodTv = 2131559405;
        public static final int doctorHead = 2131559008;
        public static final int doctorHomelv = 2131559521;
        public static final int doctorHospital = 2131559007;
        public static final int doctorLevel = 2131559403;
        public static final int doctorLevelTv = 2131559004;
        public static final int doctorList = 2131559537;
        public static final int doctorName = 2131559402;
        public static final int doctorNameTv = 2131559000;
        public static final int doctorNoIv = 2131559401;
        public static final int doctorOffice = 2131559404;
        public static final int doctorOfficeLv = 2131558678;
        public static final int doctorOfficeTv = 2131559005;
        public static final int doctorPatientTotal = 2131559663;
        public static final int doctorPhotoIv = 2131559059;
        public static final int doctorRelative = 2131559058;
        public static final int doctorServiceGv = 2131559925;
        public static final int doctorSex = 2131559666;
        public static final int doctorSexTv = 2131559001;
        public static final int doctorSymbolImg = 2131559969;
        public static final int doctorTotal = 2131559737;
        public static final int doctor_friend_apply_btn = 2131559165;
        public static final int doctor_friend_info_layout = 2131559160;
        public static final int doctor_friend_photo_img = 2131559155;
        public static final int doctor_friend_restore_msg_btn = 2131559169;
        public static final int doctor_friend_send_msg_btn = 2131559167;
        public static final int doctor_friend_shield_msg_btn = 2131559168;
        public static final int doctor_name_layout = 2131558999;

        public static final int doctor_no_leave_msg_layout = 2131559022;
        public static final int doctor_no_open_leave_msg_layout = 2131559021;
        public static final int doctor_office_layout = 2131559002;
        public static final int doctor_register_status_iv = 2131559009;
        public static final int doctortopatientLv = 2131558680;
        public static final int downTimeTv = 2131559877;
        public static final int drag_handle = 2131558635;
        public static final int ed_demand_description = 2131558723;
        public static final int ed_doctor_phone = 2131558725;

        public static final int ed_expect_location = 2131558722;
        public static final int ed_patient_name = 2131558724;

        public static final int editBtn = 2131559119;
        public static final int editId = 2131559117;
        public static final int editLogin = 2131558472;
        public static final int editName = 2131559118;
        public static final int editTipTv = 2131560086;

        public static final int editTv = 2131559259;
        public static final int edittext_layout = 2131559479;
        public static final int edu = 2131558407;

        public static final int effectCheckItem = 2131559185;
        public static final int emesisPreventWB = 2131558683;
        public static final int emojicon = 2131559428;
        public static final int emojicon_menu_container = 2131559474;
        public static final int empty = 2131558590;
        public static final int empty_record = 2131558502;
        public static final int encode_failed = 2131558408;
        public static final int encode_succeeded = 2131558409;
        public static final int endImg = 2131559917;
        public static final int et_complaints_context = 2131558864;
        public static final int et_mar_drug_name = 2131558900;
        public static final int et_medical_pathologic_diagnosis = 2131558913;
        public static final int et_patient_info_diagnosis_of_symptom_before = 2131558892;
        public static final int et_patient_info_family_history = 2131558895;
        public static final int et_sendmessage = 2131559480;
        public static final int expandableLayout = 2131559974;
        public static final int expandablelistviewValue = 2131559320;
        public static final int expandablelistview_child_left_linelayout = 2131559502;
        public static final int expandablelistview_child_left_tv = 2131559506;
        public static final int expandablelistview_child_right_layout = 2131559321;
        public static final int expandablelistview_child_right_tv = 2131559505;
        public static final int expandablelistview_indicator = 2131558584;
        public static final int expandablelistview_indicator_suss = 2131560009;
        public static final int expansionLayout = 2131559671;
        public static final int expect = 2131559776;
        public static final int expertsNowBtn = 2131558727;
        public static final int extend_menu = 2131559473;
        public static final int extend_menu_container = 2131559472;
        public static final int failView = 2131559187;
        public static final int familyHistoryTxt = 2131558538;
        public static final int fastOutLinearIn = 2131558459;
        public static final int fastOutSlowIn = 2131558460;
        public static final int feedConfirmBtn = 2131558690;
        public static final int feedRemindContentEdt = 2131558687;
        public static final int feedbackLayout = 2131559092;
        public static final int feild = 2131559670;
        public static final int fieldGridView = 2131558769;
        public static final int fill = 2131558429;

        public static final int fill_horizontal = 2131558430;
        public static final int fill_vertical = 2131558431;
        public static final int firstMedicineTimeTv = 2131559264;
        public static final int fistPharmacyDateLayout = 2131558579;
        public static final int fistPharmacyDateTxt = 2131558580;
        public static final int fit_start = 2131558442;
        public static final int fit_xy = 2131558443;
        public static final int fl_error_item = 2131559426;

        public static final int fl_homepage_online_office = 2131559633;
    }
}
