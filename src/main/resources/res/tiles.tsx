<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.10" name="tiles" tilewidth="32" tileheight="32" tilecount="9" columns="9">
 <image source="tiles.png" width="288" height="32"/>
 <tile id="1"><properties><property name="collide" value="true"/></properties></tile>
 <tile id="2"><properties><property name="collide" value="true"/></properties></tile>
 <tile id="3"><properties><property name="collide" value="true"/><property name="breakable" value="true"/></properties></tile>
 <tile id="4"><properties><property name="goto" value="cave"/></properties></tile>
 <tile id="8"><properties><property name="goto" value="island2"/></properties></tile>
</tileset>
