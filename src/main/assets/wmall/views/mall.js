/* 积分商城页面：通过 WebView.getAuthParams() 取得服务地址与签名，请求商品列表 */
function loadGoods(render) {
    var p = JSON.parse(window.WebView.getAuthParams());
    var xhr = new XMLHttpRequest();
    xhr.open('POST', p.serverUrl + 'goods/list');
    xhr.setRequestHeader('Content-Type', 'application/json; charset=utf-8');
    xhr.onload = function () {
        render(JSON.parse(xhr.responseText).resultJson.data || [], p);
    };
    xhr.send(JSON.stringify({account: p.account, ts: String(p.ts), imeiuuid: p.imeiuuid, digest: p.digest,
        appCode: p.appCode, jsonData: {}}));
}
function goodsRow(g) {
    return '<p><b>' + g.goodsName + '</b> 积分：' + g.price + ' 已兑换：' + g.sale + '</p>';
}
