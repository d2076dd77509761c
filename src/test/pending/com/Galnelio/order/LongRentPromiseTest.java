// Pending: passes alone and with its class, fails in the full suite (the toast after the first
// tap on 确认 is missing); a method of RentOrderJobsTest, job 53.
    /**
     * Jobs 37 and 53: the detail shows the unpaid rent; paying a long-rent order first asks for
     * the long-rent promise, which is recorded once ticked and confirmed.
     */
    @Test
    public void payingALongRentOrderAsksForThePromise() throws Exception {
        Activity detail = open(BuyProgress4Activity.class, "O2002");
        assertTrue(host.texts(detail).contains("待支付租金 ¥960.00"));

        assertTrue(host.tap(detail, "去支付"));
        Intent next = host.run(detail, 1000);
        assertEquals(LongRentProtocolActivity.class.getName(), next.getComponent().getClassName());
        Activity promise = Robolectric.buildActivity(LongRentProtocolActivity.class, next).setup().get();
        assertTrue(host.tap(promise, "确认"));
        assertEquals("请先阅读并确认上述信息", AppHost.toastText());
        ((CheckBox) promise.findViewById(R.id.mCheckBox)).setChecked(true);
        assertTrue(host.tap(promise, "确认"));
        host.run(promise, 2000);
        assertTrue(promise.isFinishing());
        assertTrue(host.server.find("orders", "orderNo", "O2002").has("longRentAgreed"));
    }
