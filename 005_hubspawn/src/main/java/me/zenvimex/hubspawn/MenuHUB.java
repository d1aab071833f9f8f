package me.zenvimex.hubspawn;

public class MenuHUB {
}
